package com.brireria.official.articlelist.itemView

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brireria.official.R
import com.brireria.official.articlelist.data.ArticleListItemUiModel
import com.brireria.official.utils.GlideApp
import com.brireria.official.utils.YoutubeUtil

class VideoListItemViewHolder(view: View): ArticleListViewHolder(view) {

    override fun onBind(data: ArticleListItemUiModel) {
        // Other item types are skipped, so a reused row keeps its previous title and thumbnail.
        if (data is ArticleListItemUiModel.VideoListItem){
            itemView.apply {
                findViewById<TextView>(R.id.homeItemVideoTitle).text = data.title
                findViewById<ImageView>(R.id.itemPlayYoutube).setOnClickListener {
                    YoutubeUtil.playVideo(context, data.youtubeVideoId, "http://www.youtube.com/watch?v=${data.youtubeVideoId}")
                }
                // The thumbnail is built from the video id, because VideoListItem carries only a
                // title and that id.
                GlideApp.with(itemView.context)
                    .load(YoutubeUtil.getThumbnailUrl(data.youtubeVideoId))
                    .into(findViewById<ImageView>(R.id.homeItemVideoThumbnail))
            }
        }
    }

    override fun onRecycled() {

    }
}
