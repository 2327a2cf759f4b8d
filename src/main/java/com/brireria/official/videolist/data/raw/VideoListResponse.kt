/*
 * The top-level parsed response, holding the latest entries or null.
 */
package com.brireria.official.videolist.data.raw

import com.google.gson.annotations.SerializedName

data class VideoListResponse(@SerializedName("latest") val latest: Latest?)
