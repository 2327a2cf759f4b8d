package com.brireria.official.home.itemView.video

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brireria.official.R
import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.home.itemView.HomeItemViewHolder
import com.brireria.official.utils.GlideApp
import com.brireria.official.utils.YoutubeUtil

class HomeVideoItemViewHolder(view: View) : HomeItemViewHolder(view) {

    override fun onBind(data: HomeItemUiModel) {
        // Other item types are skipped, so a holder bound to a non-video model keeps whatever it
        // showed before.
        if (data is HomeItemUiModel.VideoListItem) {
            val currentItemView = itemView
            currentItemView.findViewById<TextView>(R.id.homeItemVideoTitle)
                .text = data.title
            currentItemView.findViewById<ImageView>(R.id.itemPlayYoutube)
                .setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View) {
                        YoutubeUtil.playVideo(view.context, data.youtubeVideoId, "http://www.youtube.com/watch?v=${data.youtubeVideoId}")
                    }
                })

            // Glide drops any earlier load into the same ImageView, so a recycled holder does not
            // end up showing the previous video's thumbnail.
            GlideApp.with(currentItemView.context)
                .load(YoutubeUtil.getThumbnailUrl(data.youtubeVideoId))
                .into(currentItemView.findViewById<ImageView>(R.id.homeItemVideoThumbnail))
        }

    }

    override fun onRecycled() {
    }
}
