/*
 * Holder whose view is shown as it is: binding and recycling do nothing with the model.
 */
package com.brireria.official.trending.itemView

import android.view.View
import com.brireria.official.trending.data.TrendingItemUiModel

class TrendingLoadMoreViewHolder(view : View) : TrendingItemViewHolder(view) {
    override fun onBind(data: TrendingItemUiModel) {
    }

    override fun onRecycled() {
    }
}
