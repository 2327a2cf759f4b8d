/*
 * Base for the trending list holders: each subclass draws a TrendingItemUiModel in onBind and
 * releases its state in onRecycled.
 */
package com.brireria.official.trending.itemView

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brireria.official.trending.data.TrendingItemUiModel

abstract class TrendingItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun onBind(data: TrendingItemUiModel)
    abstract fun onRecycled()
}
