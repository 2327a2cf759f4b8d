/*
 * Fills one article row from an ArticleListItem model with its title, channel, a time measured
 * from its publish date and a Glide-loaded thumbnail. Taps on the row go to the onClick callback
 * with the article's id and url.
 */
package com.brireria.official.home.itemView.articleListItem

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.brireria.official.R
import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.home.itemView.HomeItemViewHolder
import com.brireria.official.utils.GlideApp
import com.brireria.official.utils.extensions.fromApiToDate
import com.brireria.official.utils.extensions.toTimeDiff

import java.util.Calendar

class HomeArticleListItemViewHolder (private val fragment: Fragment, view: View): HomeItemViewHolder(view) {

    /**
     * The owner of this holder sets this callback; while it is null, taps on the row do nothing.
     */
    var onClick: ((id: String, url: String)->Unit)? = null

    override fun onBind(data: HomeItemUiModel) {
        // Any other model type returns early and leaves the views as they were.
        val castedData= data as? HomeItemUiModel.ArticleListItem ?: return

        itemView.findViewById<TextView>(R.id.itemArticleListItemTitle).text = castedData.title
        itemView.findViewById<TextView>(R.id.itemArticleListItemChannel).text = castedData.channel

        // TODO: null 처리
        itemView.findViewById<TextView>(R.id.itemArticleListItemDate).text = (
                Calendar.getInstance().time.time - castedData.pub_date.fromApiToDate()!!.time).toTimeDiff()

        // The request is tied to the item view's context.
        GlideApp.with(itemView.context)
            .load(castedData.photo_url)
            .into(itemView.findViewById<ImageView>(R.id.itemArticleListItemThumbnail))

        // Each bind replaces the listener, so a reused row reports the id and url of the article
        // it was last bound to.
        itemView.setOnClickListener { onClick?.invoke(castedData.id, castedData.url) }
    }

    override fun onRecycled() {

    }
}
