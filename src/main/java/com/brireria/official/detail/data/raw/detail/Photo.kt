/*
 * Gson model of one article photo: image address, source and caption, each nullable.
 */
package com.brireria.official.detail.data.raw.detail

import com.google.gson.annotations.SerializedName

data class Photo(
    @SerializedName("image_url")
    val image_url: String?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("caption")
    val caption: String?
)
