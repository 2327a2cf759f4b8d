/*
 * Shows trending articles as article rows, followed by a load-more row while more pages exist. The
 * viewType int on each item picks the holder, and article rows receive the TrendingFragment.
 * EndlessAdapter relies on isLoadMore to request the next page once per list.
 */
package com.brireria.official.trending

import android.view.ViewGroup
import com.brireria.official.R
import com.brireria.official.trending.data.TrendingItemUiModel
import com.brireria.official.trending.itemView.TrendingItemArticleListItemViewHolder
import com.brireria.official.trending.itemView.TrendingItemViewHolder
import com.brireria.official.trending.itemView.TrendingLoadMoreViewHolder
import com.brireria.official.utils.EndlessAdapter
import com.brireria.official.utils.extensions.inflate

class TrendingAdapter(private val fragment: TrendingFragment) : EndlessAdapter<TrendingItemUiModel, TrendingItemViewHolder>() {
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingItemViewHolder =
        if (viewType == TrendingItemUiModel.ViewType.ARTICLE_LIST_ITEM.intValue) {
            TrendingItemArticleListItemViewHolder(fragment, parent.context.inflate(R.layout.cardview_article_list_item, parent))
        } else {
            TrendingLoadMoreViewHolder(parent.context.inflate(R.layout.cardview_load_more, parent))
        }

    override fun isLoadMore(item: TrendingItemUiModel) = item is TrendingItemUiModel.LoadMore

    override fun bind(holder: TrendingItemViewHolder, item: TrendingItemUiModel) = holder.onBind(item)

    override fun onViewRecycled(holder: TrendingItemViewHolder) = holder.onRecycled()
}
