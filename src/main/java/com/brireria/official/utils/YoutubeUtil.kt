package com.brireria.official.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.brireria.official.R
import com.google.android.youtube.player.YouTubeStandalonePlayer

object YoutubeUtil {
    fun getThumbnailUrl(videoId: String) = "https://img.youtube.com/vi/$videoId/hqdefault.jpg"

    /**
     * Opens the standalone player at 0 ms with autoplay in lightbox mode; if that throws (no
     * YouTube app), fallbackUrl is opened with ACTION_VIEW instead.
     */
    fun playVideo(context: Context, videoId: String, fallbackUrl: String) {
        try {
            // The player key is split across several string resources
            val intent = YouTubeStandalonePlayer.createVideoIntent(
                context as Activity,
                context.getString(R.string.yak_1) + context.getString(R.string.yak_2) + context.getString(R.string.yak_3),
                videoId, 0, true, true
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
        }
    }
}
