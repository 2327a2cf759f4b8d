/*
 * Binds a video list item to its row: it sets the title, loads a thumbnail derived from the video
 * id, and makes the play icon start playback. Playback first builds an intent with the YouTube
 * standalone player library. If building or starting that intent throws, it falls back to a plain
 * view intent for the watch page. Both paths cast the view's context to MainActivity, so the row
 * has to sit inside that activity.
 */
package com.brireria.official.home.itemView.video

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.youtube.player.YouTubeStandalonePlayer
import com.brireria.official.MainActivity
import com.brireria.official.R
import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.home.itemView.HomeItemViewHolder
import com.brireria.official.utils.GlideApp
import com.brireria.official.utils.YoutubeUtil

class HomeVideoItemViewHolder(view: View) : HomeItemViewHolder(view) {

    override fun onBind(data: HomeItemUiModel) {
        // Any other model type leaves the row exactly as it was.
        if (data is HomeItemUiModel.VideoListItem) {
            itemView.findViewById<TextView>(R.id.homeItemVideoTitle)
                .text = data.title
            // The listener is replaced on each bind, so a recycled row plays the video of the item
            // bound to it most recently.
            itemView.findViewById<ImageView>(R.id.itemPlayYoutube)
                .setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View) {
                        try {
                            // The player key is split across several string resources
                            val intent = YouTubeStandalonePlayer.createVideoIntent(
                                itemView.context as Activity,
                                itemView.resources.getString(R.string.yak_1) +
                                        itemView.resources.getString(R.string.yak_2) +
                                        itemView.resources.getString(R.string.yak_3),
                                data.youtubeVideoId, 0, true, true
                            )
                            (itemView.context as MainActivity).startActivity(intent)
                        } catch (e: Exception) {
                            // Any exception from building or starting the player intent lands
                            // here. The fallback opens the watch URL with the same id; for
                            // example, id abc gives the query v=abc.
                            e.printStackTrace()
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://www.youtube.com/watch?v=${data.youtubeVideoId}")
                            )
                            (itemView.context as MainActivity).startActivity(intent)
                        }
                    }
                })

            // Glide loads the thumbnail asynchronously into the thumbnail view, and the URL comes
            // from YoutubeUtil for this video id.
            GlideApp.with(itemView.context)
                .load(YoutubeUtil.getThumbnailUrl(data.youtubeVideoId))
                .into(itemView.findViewById<ImageView>(R.id.homeItemVideoThumbnail))
        }

    }

    /**
     * Nothing is released here; the next bind of a video item overwrites the listener and the
     * image.
     */
    override fun onRecycled() {
    }
}
