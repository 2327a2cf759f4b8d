package com.brireria.official.home

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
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
import com.brireria.official.utils.extensions.inflate

class HomeAdapter(private val fragment: Fragment) : RecyclerView.Adapter<HomeItemViewHolder>() {
    private val items = mutableListOf<HomeItemUiModel>()
    private var delegate: HomeAdapterDelegate? = null
    private var onEndListReached: (() -> Unit)? = null
    // The end of a list is reported once; the next update brings a new end.
    private var endReported = false

    fun setDelegate(delegate: HomeAdapterDelegate) {
        this.delegate = delegate
    }

    fun setOnEndListReached(listener: () -> Unit) {
        onEndListReached = listener
    }

    fun update(newItems: List<HomeItemUiModel>) {
        items.clear()
        items.addAll(newItems)
        endReported = false
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        val context = parent.context
        return when (viewType) {
            ViewType.DFP_AD.intValue -> HomeItemDfpAdViewHolder(context, context.inflate(R.layout.cardview_dfp_ad, parent))
            ViewType.FAN_AD.intValue -> HomeItemFanAdViewHolder(context, context.inflate(R.layout.cardview_fan_native_ad, parent))
            ViewType.HEADLINE.intValue -> HomeHeadlineViewHolder(context.inflate(R.layout.cardview_home_headline, parent)) { id, url ->
                delegate?.onHeadlineItemClick(id, url)
            }
            ViewType.HEADER.intValue -> HomeHeaderItemViewHolder(context.inflate(R.layout.cardview_header, parent))
            ViewType.ARTICLE_LIST_ITEM.intValue ->
                HomeArticleListItemViewHolder(fragment, context.inflate(R.layout.cardview_article_list_item, parent)).apply {
                    onClick = { id, url -> delegate?.onArticleListItemClick(id, url) }
                }
            ViewType.VIDEO_LIST_ITEM.intValue -> HomeVideoItemViewHolder(context.inflate(R.layout.cardview_video_list_item, parent))
            else -> HomeLoadMoreViewHolder(context.inflate(R.layout.cardview_load_more, parent))
        }
    }

    override fun onBindViewHolder(holder: HomeItemViewHolder, position: Int) {
        holder.onBind(items[position])
        if (items[position] is HomeItemUiModel.LoadMore && !endReported) {
            endReported = true
            onEndListReached?.invoke()
        }
    }

    override fun onViewRecycled(holder: HomeItemViewHolder) {
        holder.onRecycled()
    }
}
