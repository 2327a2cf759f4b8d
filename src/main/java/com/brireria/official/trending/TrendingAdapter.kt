package com.brireria.official.trending

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brireria.official.R
import com.brireria.official.trending.data.TrendingItemUiModel
import com.brireria.official.trending.itemView.TrendingItemArticleListItemViewHolder
import com.brireria.official.trending.itemView.TrendingItemViewHolder
import com.brireria.official.trending.itemView.TrendingLoadMoreViewHolder
import com.brireria.official.utils.extensions.inflate

class TrendingAdapter(private val fragment: TrendingFragment) : RecyclerView.Adapter<TrendingItemViewHolder>() {
    private val items = mutableListOf<TrendingItemUiModel>()
    var onEndListReached: (() -> Unit)? = null
    private var endReported = false

    fun update(newItems: List<TrendingItemUiModel>) {
        items.clear()
        items.addAll(newItems)
        endReported = false
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingItemViewHolder =
        if (viewType == TrendingItemUiModel.ViewType.ARTICLE_LIST_ITEM.intValue) {
            TrendingItemArticleListItemViewHolder(fragment, parent.context.inflate(R.layout.cardview_article_list_item, parent))
        } else {
            TrendingLoadMoreViewHolder(parent.context.inflate(R.layout.cardview_load_more, parent))
        }

    override fun onBindViewHolder(holder: TrendingItemViewHolder, position: Int) {
        holder.onBind(items[position])
        if (items[position] is TrendingItemUiModel.LoadMore && !endReported) {
            endReported = true
            onEndListReached?.invoke()
        }
    }

    override fun onViewRecycled(holder: TrendingItemViewHolder) = holder.onRecycled()
}
