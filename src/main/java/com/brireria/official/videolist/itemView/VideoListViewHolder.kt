/*
 * Sets out the shared holder contract: the adapter calls onBind with each row model, and
 * onRecycled when the view is reused.
 */
package com.brireria.official.videolist.itemView

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brireria.official.videolist.data.VideoListItemUiModel

abstract class VideoListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun onBind(data: VideoListItemUiModel)

    abstract fun onRecycled()
}
