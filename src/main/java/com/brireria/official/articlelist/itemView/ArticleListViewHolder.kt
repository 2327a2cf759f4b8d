/*
 * Shared contract for article list row holders: onBind fills the row from one
 * ArticleListItemUiModel, and onRecycled lets a subclass clean up.
 */
package com.brireria.official.articlelist.itemView

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brireria.official.articlelist.data.ArticleListItemUiModel

abstract class ArticleListViewHolder(view: View): RecyclerView.ViewHolder(view) {

    abstract fun onBind(data: ArticleListItemUiModel)

    abstract fun onRecycled()

}
