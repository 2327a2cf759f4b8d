/*
 * Fills one article row with its title, channel, relative age and thumbnail. Clicks on the whole
 * row pass the item's id and url to the listener set through setOnClick. The thumbnail is loaded
 * with Glide using the owning fragment's context.
 */
package com.brireria.official.articlelist.itemView

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brireria.official.R
import com.brireria.official.articlelist.ArticleListFragment
import com.brireria.official.articlelist.data.ArticleListItemUiModel
import com.brireria.official.utils.GlideApp
import com.brireria.official.utils.extensions.fromApiToDate
import com.brireria.official.utils.extensions.toTimeDiff

import java.util.Calendar

open class ArticleListItemViewHolder(
    private val fragment: ArticleListFragment,
    view: View,
): ArticleListViewHolder(view) {

    private var onClick: ((String,String) -> Unit)? = null

    override fun onBind(data: ArticleListItemUiModel) {
        // The cast throws for any other item type, so only ArticleListItem data may be bound to
        // this holder.
        val item = data as ArticleListItemUiModel.ArticleListItem
        itemView.apply {
            findViewById<TextView>(R.id.itemArticleListItemTitle).text = item.title
            findViewById<TextView>(R.id.itemArticleListItemChannel).text = item.channel
            val pub_date = findViewById<TextView>(R.id.itemArticleListItemDate)
            val cal = Calendar.getInstance()
            val serverTime = cal.time.time
            // Requires pub_date in the format fromApiToDate parses, since its nullable result is
            // forced here.
            val articleTime = item.pub_date.fromApiToDate()!!.time
            // Both times are epoch milliseconds, so an article published an hour before now gives
            // 3,600,000.
            pub_date.text = (serverTime - articleTime).toTimeDiff()

            // The fragment must still be attached when binding, or the forced context fails.
            GlideApp.with(fragment.context!!)
                .load(item.photo_url)
                .centerCrop()
                .into(findViewById<ImageView>(R.id.itemArticleListItemThumbnail))
            setOnClickListener {
                // The listener is read at click time, so it can be set before or after binding,
                // and while it is null clicks do nothing.
                onClick?.let { onClick ->
                    onClick(item.id,item.url)
                }
            }
        }
    }

    fun setOnClick(listener: ((String,String) -> Unit)?) {
        onClick = listener
    }

    /**
     * There is nothing to release for this row.
     */
    override fun onRecycled() {

    }
}
