/*
 * The load-more row's holder, which draws nothing of its own on bind and cleans up nothing on
 * recycle.
 */
package com.brireria.official.videolist.itemView

import android.view.View

import com.brireria.official.videolist.data.VideoListItemUiModel

class LoadMoreViewHolder(view: View) : VideoListViewHolder(view) {
    override fun onBind(data: VideoListItemUiModel) {
        return
    }

    override fun onRecycled() {
        return
    }
}
