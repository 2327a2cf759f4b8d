/*
 * Sends named analytics events to Firebase Analytics, each built by copying its arguments into a
 * Bundle under fixed parameter keys and logging it under a fixed event name. eventSelectedArticle
 * and eventOpenScreen both log "openScreen", differing only in which parameters they attach.
 */
package com.brireria.official.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.UUID

class FirebaseLogEvent (context: Context) {

    /**
     * The analytics instance is fetched on the first logging call, not when this object is
     * constructed, and is reused afterwards.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }

    fun eventLogActiveChannel(activeChannel: String?) {
        val params = Bundle()
        // A null channel name is put into the Bundle as a null value rather than omitted.
        params.putString("channel_name", activeChannel)
        firebaseAnalytics.logEvent("active_channel", params)
    }

    fun eventSelectedArticle(
            screen_name: String,
            content_title: String,
            titleOfArticle: String?,
            authorOfArticle: String?,
            urlOfArticle: String?,
            keywordOfArticle: String?,
            sourceOfArticle: String?,
            dateOfArticle: String?,
            channelOfArticle: String?,
            subchannelOfArticle: String?,
            articleEditor: String) {

        val params = Bundle()
        params.putString("screen_name", screen_name)
        params.putString("content_title", content_title)
        params.putString("article_name", titleOfArticle)
        params.putString("article_author", authorOfArticle)
        params.putString("url_page", urlOfArticle)
        params.putString("article_keyword", keywordOfArticle)
        params.putString("article_source", sourceOfArticle)
        params.putString("article_date", dateOfArticle)
        params.putString("channel_name", channelOfArticle)
        params.putString("subchannel_name", subchannelOfArticle)
        params.putString("article_editor", articleEditor)
        // A new random UUID is generated for every event, so this "device_id" differs between two
        // events from the same device.
        params.putString("device_id", UUID.randomUUID().toString())

        firebaseAnalytics.logEvent("openScreen", params)
    }

    fun eventSelectedMenus(channel: String?) {
        val params = Bundle()
        params.putString("channel_name", channel)

        firebaseAnalytics.logEvent("menus_selected", params)
    }

    /**
     * Parameters map by position to ads_* keys; for example AD_TYPE becomes "ads_vendor" and INFO
     * becomes "ads_status".
     */
    fun eventActiveADS(AD_TYPE: String,
                       AD_FORMAT: String,
                       AD_POSITION: String,
                       PAGE_NAME: String,
                       INFO: String) {
        val params = Bundle()
        params.putString("ads_vendor", AD_TYPE)
        params.putString("ads_size", AD_FORMAT)
        params.putString("ads_position", AD_POSITION)
        params.putString("ads_screen_name", PAGE_NAME)
        params.putString("ads_status", INFO)

        firebaseAnalytics.logEvent("ads_view", params)
    }

    /**
     * Logs the same "openScreen" event name as eventSelectedArticle, but with only screen, title,
     * URL and a fresh random device_id.
     */
    fun eventOpenScreen(screen_name: String, content_title: String, url_page: String) {
        val params = Bundle()
        params.putString("screen_name", screen_name)
        params.putString("content_title", content_title)
        params.putString("url_page", url_page)
        params.putString("device_id", UUID.randomUUID().toString())

        firebaseAnalytics.logEvent("openScreen", params)
    }

}
