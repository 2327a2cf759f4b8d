package com.brireria.official.home.itemView.loadMore

import android.view.View

import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.home.itemView.HomeItemViewHolder

class HomeLoadMoreViewHolder(view: View) : HomeItemViewHolder(view) {

    override fun onBind(data: HomeItemUiModel) {
        // nothing to bind: the load-more item always shows the same view
    }

    /**
     * Holds no listeners or loads, so there is nothing to release on recycle.
     */
    override fun onRecycled() {}
}
