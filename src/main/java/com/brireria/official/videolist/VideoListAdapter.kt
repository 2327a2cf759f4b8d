/*
 * Feeds video rows and a single load-more row to a RecyclerView through EndlessAdapter, which
 * holds the items and calls the overrides here. Each item's own viewType picks the holder layout,
 * and binding and recycling are passed on to that holder.
 */
package com.brireria.official.videolist

import android.view.ViewGroup
import com.brireria.official.R
import com.brireria.official.utils.EndlessAdapter
import com.brireria.official.utils.extensions.inflate
import com.brireria.official.videolist.data.VideoListItemUiModel
import com.brireria.official.videolist.itemView.LoadMoreViewHolder
import com.brireria.official.videolist.itemView.VideoListItemViewHolder
import com.brireria.official.videolist.itemView.VideoListViewHolder

class VideoListAdapter : EndlessAdapter<VideoListItemUiModel, VideoListViewHolder>() {
    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * Only the video type gets the video card; every other view type falls into the load-more
     * branch, so a new row type added to the model would be drawn as a load-more row until it gets
     * its own case here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoListViewHolder =
        if (viewType == VideoListItemUiModel.ViewType.VIDEO_LIST_ITEM.intValue) {
            VideoListItemViewHolder(parent.context.inflate(R.layout.cardview_video_list, parent))
        } else {
            LoadMoreViewHolder(parent.context.inflate(R.layout.cardview_load_more, parent))
        }

    override fun isLoadMore(item: VideoListItemUiModel) = item is VideoListItemUiModel.LoadMore

    override fun bind(holder: VideoListViewHolder, item: VideoListItemUiModel) = holder.onBind(item)

    override fun onViewRecycled(holder: VideoListViewHolder) = holder.onRecycled()
}
