/*
 * Binds one article-list row: it shows the item's title and makes the row's root layout a tap
 * target that asks the fragment to open that article by its id and url.
 */
package com.brireria.official.detail.itemView

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brireria.official.R
import com.brireria.official.detail.DetailFragment
import com.brireria.official.detail.data.DetailItemUiModel

class DetailArticleListItemViewHolder(val fragment: DetailFragment, view: View) :
    DetailItemViewHolder(view) {

    override fun onBind(data: DetailItemUiModel) {

        // Any other model kind is ignored, which leaves the row as it was.
        if (data is DetailItemUiModel.ArticleListItem) {
            itemView.findViewById<TextView>(R.id.detailListItem1Title).text = data.title
            itemView.findViewById<LinearLayout>(R.id.rootDetailItemList).setOnClickListener {
                fragment.openDetail(data.id, data.url)
            }
        }
    }

    override fun onRecycled() {}
}
