/*
 * Binds a video row: it sets the title, wires the play button and loads a thumbnail whose URL is
 * built from the video id. Playback first tries the YouTube standalone player and falls back to a
 * plain view intent on the watch URL.
 */
package com.brireria.official.articlelist.itemView

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.youtube.player.YouTubeStandalonePlayer
import com.brireria.official.MainActivity
import com.brireria.official.R
import com.brireria.official.articlelist.data.ArticleListItemUiModel
import com.brireria.official.utils.GlideApp
import com.brireria.official.utils.YoutubeUtil

class VideoListItemViewHolder(view: View): ArticleListViewHolder(view) {

    override fun onBind(data: ArticleListItemUiModel) {
        // Items of any other type leave the row untouched.
        if (data is ArticleListItemUiModel.VideoListItem){
            itemView.apply {
                findViewById<TextView>(R.id.homeItemVideoTitle).text = data.title
                findViewById<ImageView>(R.id.itemPlayYoutube).setOnClickListener {
                    // The intent starts playback at 0 ms, with autoplay and lightbox mode both on.
                    try {
                        // The player key is split across several string resources
                        val intent = YouTubeStandalonePlayer.createVideoIntent(
                            itemView.context as Activity,
                            resources.getString(R.string.yak_1)+
                                    resources.getString(R.string.yak_2)+
                                    resources.getString(R.string.yak_3),
                            data.youtubeVideoId, 0, true, true
                        )
                        (itemView.context as MainActivity).startActivity(intent)
                    } catch (e: Exception) {
                        // Any exception from building or starting the player intent lands here,
                        // and the video is handed to whatever app handles the watch URL.
                        e.printStackTrace()
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://www.youtube.com/watch?v=${data.youtubeVideoId}")
                        )
                        (itemView.context as MainActivity).startActivity(intent)
                    }
                }
                // The thumbnail loads on every bind, whether or not the play button is ever
                // tapped.
                GlideApp.with(itemView.context)
                    .load(YoutubeUtil.getThumbnailUrl(data.youtubeVideoId))
                    .into(findViewById<ImageView>(R.id.homeItemVideoThumbnail))
            }
        }
    }

    /**
     * There is nothing to release for this row.
     */
    override fun onRecycled() {

    }
}
