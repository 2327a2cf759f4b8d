/*
 * One videoblock entry, whose url is what iframe markers in the content resolve to.
 */
package com.brireria.official.detail.data.raw.detail

import com.google.gson.annotations.SerializedName

data class Video(
    @SerializedName("video_url")
    val video_url: String
)
