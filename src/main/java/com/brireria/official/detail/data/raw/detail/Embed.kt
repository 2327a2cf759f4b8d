package com.brireria.official.detail.data.raw.detail

import com.google.gson.annotations.SerializedName

/**
 * type names the embed (e.g. "instagram-media", "twitter-tweet"); block is its HTML.
 */
data class Embed(
    @SerializedName("type")
    val type: String?,
    @SerializedName("block")
    val block: String?
)
