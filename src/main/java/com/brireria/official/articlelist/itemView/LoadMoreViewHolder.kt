/*
 * Row holder whose view takes no data, so binding and recycling do nothing.
 */
package com.brireria.official.articlelist.itemView

import android.view.View

import com.brireria.official.articlelist.data.ArticleListItemUiModel

class LoadMoreViewHolder(view: View) : ArticleListViewHolder(view) {

    override fun onBind(data: ArticleListItemUiModel) {

    }

    override fun onRecycled() {

    }
}
