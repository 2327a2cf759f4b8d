/*
 * Gson model of a related article link; id, title and url are all nullable.
 */
package com.brireria.official.detail.data.raw.detail

import com.google.gson.annotations.SerializedName

data class Related(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    val url: String?
)
