/*
 * Binds one article row of the trending list: it fills the title, the channel and a relative age,
 * sends a tap to the fragment's detail screen, and loads the thumbnail through Glide. Only
 * ArticleListItem models are drawn, and any other model leaves the row as it was.
 */
package com.brireria.official.trending.itemView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brireria.official.R
import com.brireria.official.trending.TrendingFragment
import com.brireria.official.trending.data.TrendingItemUiModel
import com.brireria.official.utils.GlideApp
import com.brireria.official.utils.extensions.fromApiToDate
import com.brireria.official.utils.extensions.toTimeDiff
import java.util.Calendar

class TrendingItemArticleListItemViewHolder(private val fragment: TrendingFragment, view: View) :
    TrendingItemViewHolder(view) {
        override fun onBind(data: TrendingItemUiModel) {
            if (data is TrendingItemUiModel.ArticleListItem) {
                itemView.findViewById<TextView>(R.id.itemArticleListItemTitle).text = data.title
                itemView.findViewById<TextView>(R.id.itemArticleListItemChannel).text = data.channel
                // The age is the current time minus the parsed publish time, in milliseconds,
                // formatted by toTimeDiff. The !! throws if fromApiToDate returns null.
                itemView.findViewById<TextView>(R.id.itemArticleListItemDate).text =
                    ((Calendar.getInstance().time.time - data.pub_date.fromApiToDate()!!.time)).toTimeDiff()
                itemView.findViewById<ConstraintLayout>(R.id.rootItemArticle).setOnClickListener {
                    fragment.openDetail(data.id, data.url)
                }
                // Glide is tied to the fragment's context, so requireContext throws if the
                // fragment is detached during binding.
                GlideApp.with(fragment.requireContext())
                    .load(data.photo_url)
                    .centerCrop()
                    .into(itemView.findViewById<ImageView>(R.id.itemArticleListItemThumbnail))
            }
        }
    override fun onRecycled() {
    }
}
