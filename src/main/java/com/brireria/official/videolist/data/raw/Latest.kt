/*
 * Holds the parsed list of video entries; the list and its entries may be null.
 */
package com.brireria.official.videolist.data.raw

import com.google.gson.annotations.SerializedName

data class Latest(
    @SerializedName("item") val item: List<Item?>?)
