/*
 * Turns the article list's ui models into rows. The viewType stored on each item picks the layout
 * and holder, binding goes to the holder's onBind and recycling goes to onRecycled. Article rows
 * hand taps back to the owning ArticleListFragment, which pushes the detail screen. Row storage
 * and the once-per-list load-more report come from EndlessAdapter, so isLoadMore must recognise
 * the LoadMore item or the next page is never requested.
 */
package com.brireria.official.articlelist

import android.view.ViewGroup
import com.brireria.official.R
import com.brireria.official.articlelist.data.ArticleListItemUiModel
import com.brireria.official.articlelist.data.ArticleListItemUiModel.ViewType
import com.brireria.official.articlelist.itemView.ArticleListItemViewHolder
import com.brireria.official.articlelist.itemView.ArticleListViewHolder
import com.brireria.official.articlelist.itemView.LoadMoreViewHolder
import com.brireria.official.articlelist.itemView.VideoListItemViewHolder
import com.brireria.official.utils.EndlessAdapter
import com.brireria.official.utils.extensions.inflate

class ArticleListAdapter(private val fragment: ArticleListFragment) : EndlessAdapter<ArticleListItemUiModel, ArticleListViewHolder>() {
    /**
     * The int returned here is what onCreateViewHolder receives back, so it must be one that
     * ViewType.from can map.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleListViewHolder {
        val context = parent.context
        // The when has no else branch, so it must cover every ViewType; adding a type without a
        // holder does not compile.
        return when (ViewType.from(viewType)) {
            ViewType.ARTICLE_LIST_ITEM ->
                ArticleListItemViewHolder(fragment, context.inflate(R.layout.cardview_article_list_item, parent)).apply {
                    // The tapped item's id and url go unchanged to openDetail, which puts them
                    // into the detail screen's arguments.
                    setOnClick { id, url -> fragment.openDetail(id, url) }
                }
            ViewType.VIDEO_LIST_ITEM -> VideoListItemViewHolder(context.inflate(R.layout.cardview_video_list_item, parent))
            ViewType.LOAD_MORE -> LoadMoreViewHolder(context.inflate(R.layout.cardview_load_more, parent))
        }
    }

    override fun isLoadMore(item: ArticleListItemUiModel) = item is ArticleListItemUiModel.LoadMore

    override fun bind(holder: ArticleListViewHolder, item: ArticleListItemUiModel) = holder.onBind(item)

    /**
     * Gives each holder a hook when RecyclerView recycles its view, before the view is bound to
     * another item.
     */
    override fun onViewRecycled(holder: ArticleListViewHolder) = holder.onRecycled()
}
