/*
 * Gson model of the campaign reply. The top splash, the bottom splash and the logo vendor share
 * one Event shape, made of start and end dates, an image and a target url, each optional.
 */
package com.brireria.official.splashscreen.data

import com.google.gson.annotations.SerializedName

/**
 * The splash and logo campaign windows; dates are "yyyy-MM-dd HH:mm:ss".
 */
data class SplashEventResponse(
    @SerializedName("topsplash") val topsplash: Event?,
    @SerializedName("bottomsplash") val bottomsplash: Event?,
    @SerializedName("logoVendor") val logoVendor: Event?
) {
    /**
     * The dates stay strings here; fromApiToDate parses that format and gives null for anything
     * else.
     */
    data class Event(
        @SerializedName("start_date") val start_date: String?,
        @SerializedName("end_date") val end_date: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("url") val url: String?
    )
}
