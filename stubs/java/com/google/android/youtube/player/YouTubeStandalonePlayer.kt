// Stand-in for the YouTube Android Player API (on no registry): builds the intent that asks the
// YouTube app to play one video in its standalone player, with the given options. Starting it
// fails where no YouTube app is installed, as with the real API.
package com.google.android.youtube.player

import android.app.Activity
import android.content.Intent

object YouTubeStandalonePlayer {
    const val ACTION_PLAY = "com.google.android.youtube.api.StandalonePlayerActivity.START"
    const val YOUTUBE_PACKAGE = "com.google.android.youtube"

    fun createVideoIntent(
        activity: Activity,
        developerKey: String,
        videoId: String,
        timeMillis: Int,
        autoplay: Boolean,
        lightboxMode: Boolean
    ): Intent = Intent(ACTION_PLAY)
        .setPackage(YOUTUBE_PACKAGE)
        .putExtra("developer_key", developerKey)
        .putExtra("video_id", videoId)
        .putExtra("start_time_millis", timeMillis)
        .putExtra("autoplay", autoplay)
        .putExtra("lightbox_mode", lightboxMode)
        .putExtra("app_package", activity.packageName)
}
