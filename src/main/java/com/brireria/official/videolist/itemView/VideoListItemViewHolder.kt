package com.brireria.official.videolist.itemView

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brireria.official.R
import com.brireria.official.utils.GlideApp
import com.brireria.official.utils.YoutubeUtil
import com.brireria.official.videolist.data.VideoListItemUiModel

class VideoListItemViewHolder(view: View) : VideoListViewHolder(view) {
    override fun onBind(data: VideoListItemUiModel) {
        when(data) {
            is VideoListItemUiModel.VideoListItem -> {
                val item = data
                with(itemView) {
                    findViewById<TextView>(R.id.videoListTitle).text = data.title
                    findViewById<ImageView>(R.id.videoListPlayYoutube).setOnClickListener {
                        // The video id is the last path segment of src, e.g. "a/b/xyz" gives
                        // "xyz"; the browser fallback opens src itself.
                        YoutubeUtil.playVideo(context, item.src.split("/").last(), item.src)
                    }

                }
                // The thumbnail uses the same last-segment id as the player.
                GlideApp.with(itemView.context)
                    .load(YoutubeUtil.getThumbnailUrl(item.src.split("/").last()))
                    .into(itemView.findViewById<ImageView>(R.id.videoListThumbnail))
            }
            else -> {
                // Other model types leave this row as it was.
                return
            }
        }
    }

    override fun onRecycled() {
        return
    }
}
