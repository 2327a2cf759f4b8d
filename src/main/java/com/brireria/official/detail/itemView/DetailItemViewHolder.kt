/*
 * Base for every detail-list holder. onBind fills the view from one DetailItemUiModel, and
 * onRecycled is the hook for recycling.
 */
package com.brireria.official.detail.itemView

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brireria.official.detail.data.DetailItemUiModel

abstract class DetailItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun onBind(data: DetailItemUiModel)
    abstract fun onRecycled()
}
