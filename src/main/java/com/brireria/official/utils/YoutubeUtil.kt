/*
 * Builds a YouTube thumbnail image address from a video id.
 */
package com.brireria.official.utils

object YoutubeUtil {
    fun getThumbnailUrl(videoId: String) = "https://img.youtube.com/vi/$videoId/hqdefault.jpg"
}
