/*
 * Builds the home feed's rows from HomeItemUiModel items. The viewType int stored on each item
 * picks the layout and holder, and binding and recycling are passed to the holder. Headline and
 * article taps are forwarded to a HomeAdapterDelegate that is set after construction; until
 * setDelegate is called those taps do nothing. Row storage and the load-more report come from
 * EndlessAdapter, which relies on isLoadMore to spot the load-more item.
 */
package com.brireria.official.home

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brireria.official.R
import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.home.data.HomeItemUiModel.ViewType
import com.brireria.official.home.itemView.HomeItemViewHolder
import com.brireria.official.home.itemView.ad.HomeItemDfpAdViewHolder
import com.brireria.official.home.itemView.ad.HomeItemFanAdViewHolder
import com.brireria.official.home.itemView.articleListItem.HomeArticleListItemViewHolder
import com.brireria.official.home.itemView.header.HomeHeaderItemViewHolder
import com.brireria.official.home.itemView.headline.HomeHeadlineViewHolder
import com.brireria.official.home.itemView.loadMore.HomeLoadMoreViewHolder
import com.brireria.official.home.itemView.video.HomeVideoItemViewHolder
import com.brireria.official.utils.EndlessAdapter
import com.brireria.official.utils.extensions.inflate

class HomeAdapter(private val fragment: Fragment) : EndlessAdapter<HomeItemUiModel, HomeItemViewHolder>() {
    /**
     * Nullable, so taps that arrive before setDelegate are dropped by the ?. calls instead of
     * throwing.
     */
    private var delegate: HomeAdapterDelegate? = null

    fun setDelegate(delegate: HomeAdapterDelegate) {
        this.delegate = delegate
    }

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        val context = parent.context
        // Compares the raw int with each ViewType's intValue. Any int not listed falls through to
        // the load-more holder, so an unknown type shows as a load-more row rather than throwing.
        return when (viewType) {
            ViewType.DFP_AD.intValue -> HomeItemDfpAdViewHolder(context, context.inflate(R.layout.cardview_dfp_ad, parent))
            ViewType.FAN_AD.intValue -> HomeItemFanAdViewHolder(context, context.inflate(R.layout.cardview_fan_native_ad, parent))
            // The headline holder takes its click handler in its constructor. The lambda reads
            // delegate when the tap happens, so a delegate set after the holder was built still
            // receives the tap.
            ViewType.HEADLINE.intValue -> HomeHeadlineViewHolder(context.inflate(R.layout.cardview_home_headline, parent)) { id, url ->
                delegate?.onHeadlineItemClick(id, url)
            }
            ViewType.HEADER.intValue -> HomeHeaderItemViewHolder(context.inflate(R.layout.cardview_header, parent))
            ViewType.ARTICLE_LIST_ITEM.intValue ->
                HomeArticleListItemViewHolder(fragment, context.inflate(R.layout.cardview_article_list_item, parent)).apply {
                    // Article rows take the same late lookup of delegate, but through an onClick
                    // property instead of a constructor argument.
                    onClick = { id, url -> delegate?.onArticleListItemClick(id, url) }
                }
            ViewType.VIDEO_LIST_ITEM.intValue -> HomeVideoItemViewHolder(context.inflate(R.layout.cardview_video_list_item, parent))
            else -> HomeLoadMoreViewHolder(context.inflate(R.layout.cardview_load_more, parent))
        }
    }

    override fun isLoadMore(item: HomeItemUiModel) = item is HomeItemUiModel.LoadMore

    override fun bind(holder: HomeItemViewHolder, item: HomeItemUiModel) = holder.onBind(item)

    /**
     * Lets each holder react when RecyclerView recycles its view.
     */
    override fun onViewRecycled(holder: HomeItemViewHolder) {
        holder.onRecycled()
    }
}
