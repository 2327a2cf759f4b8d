/*
 * Fills a list row for one video entry and does nothing for any other row type. It sets the title
 * text and loads a thumbnail whose id is the last path segment of the source URL. It also wires
 * the play icon so that a tap opens the YouTube standalone player in the hosting activity. If
 * launching the player throws, the tap opens the raw source URL with a view intent instead.
 */
package com.brireria.official.videolist.itemView

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.youtube.player.YouTubeStandalonePlayer
import com.brireria.official.MainActivity
import com.brireria.official.R
import com.brireria.official.utils.GlideApp
import com.brireria.official.utils.YoutubeUtil
import com.brireria.official.videolist.data.VideoListItemUiModel

class VideoListItemViewHolder(view: View) : VideoListViewHolder(view) {
    override fun onBind(data: VideoListItemUiModel) {
        when(data) {
            is VideoListItemUiModel.VideoListItem -> {
                with(itemView) {
                    findViewById<TextView>(R.id.videoListTitle).text = data.title
                    findViewById<ImageView>(R.id.videoListPlayYoutube).setOnClickListener {
                        // Any exception here, such as the player failing to build or start, falls
                        // through to the browser intent below.
                        try {
                            val intent = YouTubeStandalonePlayer.createVideoIntent(
                                context!! as Activity,
                                resources.getString(R.string.yak_1) + resources.getString(R.string.yak_2) + resources.getString(R.string.yak_3),
                                data.src.split("/").last(),
                                0,
                                true,
                                true
                            )
                            (context!! as MainActivity).startActivity(intent)
                        } catch (e: Exception) {
                            // エラー処理
                            e.printStackTrace()
                            // ブラウザ起動
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.src))
                            (context!! as MainActivity).startActivity(intent)
                        }
                    }

                }
                // Runs on every bind, outside the click listener, with the same last-segment id
                // used to build the thumbnail URL.
                GlideApp.with(itemView.context)
                    .load(YoutubeUtil.getThumbnailUrl(data.src.split("/").last()))
                    .into(itemView.findViewById<ImageView>(R.id.videoListThumbnail))
            }
            else -> {
                // Other row models leave the view as it is.
                return
            }
        }
    }

    override fun onRecycled() {
        return
    }
}
