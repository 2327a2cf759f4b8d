/*
 * Gson reads one source entry, mapping its name key to source_name.
 */
package com.brireria.official.detail.data.raw.detail

import com.google.gson.annotations.SerializedName

data class Source(
    @SerializedName("name")
    val source_name: String,
)
