/*
 * The parsed video fields: title, description and source URL, each possibly null.
 */
package com.brireria.official.videolist.data.raw

import com.google.gson.annotations.SerializedName

data class Youtube(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("src") val src: String?
)
