/*
 * Gson wrapper of the detail reply; result is null when absent.
 */
package com.brireria.official.detail.data.raw.detail

import com.google.gson.annotations.SerializedName

data class DetailResponse(
    @SerializedName("result")
    val result: Result?
)
