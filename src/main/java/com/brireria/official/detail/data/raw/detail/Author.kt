/*
 * Gson model of an article's author; both fields may be null.
 */
package com.brireria.official.detail.data.raw.detail

import com.google.gson.annotations.SerializedName

data class Author(
    @SerializedName("name")
    val name: String?,
    @SerializedName("photo")
    val photo: String?
)
