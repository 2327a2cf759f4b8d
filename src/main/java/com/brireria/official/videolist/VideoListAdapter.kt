package com.brireria.official.videolist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brireria.official.R
import com.brireria.official.utils.extensions.inflate
import com.brireria.official.videolist.data.VideoListItemUiModel
import com.brireria.official.videolist.itemView.LoadMoreViewHolder
import com.brireria.official.videolist.itemView.VideoListItemViewHolder
import com.brireria.official.videolist.itemView.VideoListViewHolder

class VideoListAdapter : RecyclerView.Adapter<VideoListViewHolder>() {
    private val items = mutableListOf<VideoListItemUiModel>()
    var onEndListReached: (() -> Unit)? = null
    private var endReported = false

    fun update(newItems: List<VideoListItemUiModel>) {
        items.clear()
        items.addAll(newItems)
        endReported = false
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoListViewHolder =
        if (viewType == VideoListItemUiModel.ViewType.VIDEO_LIST_ITEM.intValue) {
            VideoListItemViewHolder(parent.context.inflate(R.layout.cardview_video_list, parent))
        } else {
            LoadMoreViewHolder(parent.context.inflate(R.layout.cardview_load_more, parent))
        }

    override fun onBindViewHolder(holder: VideoListViewHolder, position: Int) {
        holder.onBind(items[position])
        if (items[position] is VideoListItemUiModel.LoadMore && !endReported) {
            endReported = true
            onEndListReached?.invoke()
        }
    }

    override fun onViewRecycled(holder: VideoListViewHolder) = holder.onRecycled()
}
