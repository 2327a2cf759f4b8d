/*
 * Builds the rows of the article detail screen from the list held in the fragment's view model.
 * The adapter keeps no copy of the rows: every count, type and bind call reads dataState's current
 * value, so the fragment must call notifyDataSetChanged after each new list, which it does from
 * its dataState observer. getItemViewType hands each row's viewType to onCreateViewHolder, which
 * maps it to a layout and a matching DetailItemViewHolder subclass. onBindViewHolder then passes
 * the row model to that holder's onBind.
 */
package com.brireria.official.detail

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brireria.official.R
import com.brireria.official.detail.data.DetailItemUiModel
import com.brireria.official.detail.itemView.DetailArticleListItemViewHolder
import com.brireria.official.detail.itemView.DetailAuthorViewHolder
import com.brireria.official.detail.itemView.DetailContentItemViewHolder
import com.brireria.official.detail.itemView.DetailFanAdViewHolder
import com.brireria.official.detail.itemView.DetailHeaderItemViewHolder
import com.brireria.official.detail.itemView.DetailImageViewHolder
import com.brireria.official.detail.itemView.DetailItemDfpAdViewHolder
import com.brireria.official.detail.itemView.DetailItemEmbedViewHolder
import com.brireria.official.detail.itemView.DetailItemVideoViewHolder
import com.brireria.official.detail.itemView.DetailItemViewHolder
import com.brireria.official.detail.itemView.DetailTagItemViewHolder
import com.brireria.official.detail.itemView.DetailTopInfoViewHolder
import com.brireria.official.utils.extensions.inflate

class DetailAdapter(private val detailFragment: DetailFragment) :
    RecyclerView.Adapter<DetailItemViewHolder>() {
    /**
     * Read fresh on each access, so it is null until the view model has posted a list; every
     * method below treats null as an empty list.
     */
    private val data
        get() = detailFragment.viewModel.dataState.value
    /**
     * DetailFragment sets this to itself when it creates the adapter.
     */
    var delegate: DetailAdapterDelegate? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailItemViewHolder {
        val context = parent.context
        // Each case must pair a viewType with the holder that can bind that row model, since
        // onBind receives whatever row sits at the position. The ad holders get only the Context,
        // while the article rows get the fragment, which gives them its viewModel and navigation
        // methods.
        return when (viewType) {
            DetailItemUiModel.ViewType.DFP_AD.intValue -> {
                val itemView = context.inflate(
                    R.layout.cardview_dfp_ad,
                    parent
                )
                DetailItemDfpAdViewHolder(context, itemView)
            }
            DetailItemUiModel.ViewType.FAN_AD.intValue -> {
                val itemView = context.inflate(
                    R.layout.cardview_fan_native_2_ad,
                    parent
                )
                DetailFanAdViewHolder(context, itemView)
            }
            DetailItemUiModel.ViewType.CONTENT.intValue -> {
                val itemView = context.inflate(
                    R.layout.cardview_detail_content,
                    parent
                )
                DetailContentItemViewHolder(detailFragment, itemView)
            }
            DetailItemUiModel.ViewType.TOP_INFO.intValue -> {
                val itemView = context.inflate(
                    R.layout.cardview_detail_top_info,
                    parent
                )
                DetailTopInfoViewHolder(detailFragment, itemView)
            }
            DetailItemUiModel.ViewType.HEADER.intValue -> {
                val itemView =
                    context.inflate(R.layout.cardview_header, parent)
                DetailHeaderItemViewHolder(itemView)
            }
            DetailItemUiModel.ViewType.IMAGE.intValue -> {
                val itemView = context.inflate(
                    R.layout.cardview_detail_image_embed,
                    parent
                )
                DetailImageViewHolder(detailFragment, itemView)
            }
            DetailItemUiModel.ViewType.VIDEO.intValue -> {
                val itemView = context.inflate(
                    R.layout.cardview_detail_video,
                    parent
                )
                DetailItemVideoViewHolder(detailFragment, itemView)
            }
            DetailItemUiModel.ViewType.LIST_TAG.intValue -> {
                val itemView = context.inflate(
                    R.layout.cardview_detail_tag,
                    parent
                )
                DetailTagItemViewHolder(detailFragment, itemView)
            }
            DetailItemUiModel.ViewType.ARTICLE_LIST_ITEM.intValue -> {
                val itemView = context.inflate(
                    R.layout.cardview_detail_list_item1,
                    parent
                )
                DetailArticleListItemViewHolder(detailFragment, itemView)
            }
            DetailItemUiModel.ViewType.EMBED.intValue -> {
                val itemView = context.inflate(
                    R.layout.detail_item_embed,
                    parent
                )
                DetailItemEmbedViewHolder(detailFragment, itemView)
            }
            DetailItemUiModel.ViewType.AUTHOR.intValue -> {
                val itemView = context.inflate(
                    R.layout.cardview_detail_author,
                    parent
                )
                DetailAuthorViewHolder(detailFragment, itemView)
            }
            else -> {
                // Any viewType not matched above falls through to a plain header row, so creating
                // a view does not throw on an unknown type.
                val itemView =
                    context.inflate(R.layout.cardview_header, parent)
                DetailHeaderItemViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: DetailItemViewHolder, position: Int) {
        // With no list nothing is bound; otherwise the position is in range, because RecyclerView
        // asks only for positions below getItemCount, which reads the same list.
        data?.let {
            holder.onBind(it[position])
        }
    }

    /**
     * Zero while dataState has no value, so the list stays empty until the first load posts rows.
     */
    override fun getItemCount() = data?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // Gives 0 when there is no list or the row is null; onCreateViewHolder sends any value it
        // does not recognise to the header layout.
        return data?.get(position)?.viewType ?: 0
    }
}
