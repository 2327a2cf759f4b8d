package com.brireria.official.articlelist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brireria.official.R
import com.brireria.official.articlelist.data.ArticleListItemUiModel
import com.brireria.official.articlelist.data.ArticleListItemUiModel.ViewType
import com.brireria.official.articlelist.itemView.ArticleListItemViewHolder
import com.brireria.official.articlelist.itemView.ArticleListViewHolder
import com.brireria.official.articlelist.itemView.LoadMoreViewHolder
import com.brireria.official.articlelist.itemView.VideoListItemViewHolder
import com.brireria.official.utils.extensions.inflate

class ArticleListAdapter(private val fragment: ArticleListFragment) : RecyclerView.Adapter<ArticleListViewHolder>() {
    private val items = mutableListOf<ArticleListItemUiModel>()
    var onEndListReached: (() -> Unit)? = null
    private var endReported = false

    fun update(newItems: List<ArticleListItemUiModel>) {
        items.clear()
        items.addAll(newItems)
        endReported = false
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleListViewHolder {
        val context = parent.context
        return when (ViewType.from(viewType)) {
            ViewType.ARTICLE_LIST_ITEM ->
                ArticleListItemViewHolder(fragment, context.inflate(R.layout.cardview_article_list_item, parent)).apply {
                    setOnClick { id, url -> fragment.openDetail(id, url) }
                }
            ViewType.VIDEO_LIST_ITEM -> VideoListItemViewHolder(context.inflate(R.layout.cardview_video_list_item, parent))
            ViewType.LOAD_MORE -> LoadMoreViewHolder(context.inflate(R.layout.cardview_load_more, parent))
        }
    }

    override fun onBindViewHolder(holder: ArticleListViewHolder, position: Int) {
        holder.onBind(items[position])
        if (items[position] is ArticleListItemUiModel.LoadMore && !endReported) {
            endReported = true
            onEndListReached?.invoke()
        }
    }

    override fun onViewRecycled(holder: ArticleListViewHolder) = holder.onRecycled()
}
