/*
 * Shared compile-time string constants: ad event names, ad reporting keys, sizes and placement
 * ids, screen labels, credentials and service base addresses, all read by other code.
 */
package com.brireria.official.utils

object Constants {

    const val ADS_MEDIADOWNLOADED = " onMediaDownloaded"
    // Ads Status
    const val ADS_CLOSED = "onAdClosed"
    const val ADS_CLICKED = "onAdClicked"
    const val ADS_LOGGING_IMPRESSION = "onLoggingImpression"
    const val ADS_LOADED = "onAdLoaded"
    const val ADS_OPENED = "onAdOpened"
    const val ADS_ERROR = "onError"
    const val ADS_ERROR_0 = "onAdFailedToLoad ERROR_CODE_INTERNAL_ERROR"
    const val ADS_ERROR_1 = "onAdFailedToLoad ERROR_CODE_INVALID_REQUEST"
    const val ADS_ERROR_2 = "onAdFailedToLoad ERROR_CODE_NETWORK_ERROR"
    const val ADS_ERROR_3 = "onAdFailedToLoad ERROR_CODE_NO_FILL"
    // Ads Key
    const val ADS_VENDOR = "ads_vendor"
    const val ADS_STATUS = "ads_status"
    const val ADS_POSITION = "ads_position"
    const val ADS_SIZE = "ads_size"
    const val ADS_SIZE_320x50 = "320x50"
    const val ADS_SIZE_320x250 = "320x250"
    const val ADS_SIZE_320x90 = "320x90"

    const val ADS_SCREEN_NAME = "ads_screen_name"

    /**
     * Vendor labels, one for each placement-id object below.
     */
    const val FAN = "FAN"
    const val DFP = "DFP"

    const val SCREEN_NAME = "screen_name"

    const val DETAIL = "DETAIL"
    const val DETAIL_END_ARTICLE = "DETAIL_END_ARTICLE"
    const val HOME = "HOME"
    const val HOME_LIST_3 = "HOME_LIST_3"
    const val STICKY = "STICKY"

    const val token = "YOUR_API_TOKEN"
    const val firebaseUsername = "YOUR_FIREBASE_USERNAME"
    const val firebasePass = "YOUR_FIREBASE_PASSWORD"
    const val CONTENT_TITLE: String = "content_title"
    const val URL_PAGE: String = "url_page"
    /**
     * Placement ids are grouped by vendor, so callers write FanPlacementId.NATIVE_1 or
     * DfpPlacementId.HOME_TOP.
     */
    object FanPlacementId {
        //Location
        const val NATIVE_1: String = ""
        const val NATIVE_2: String = ""
    }

    /**
     * The HOME_ and READ_ sets each have a top, a middle and a bottom slot.
     */
    object DfpPlacementId {
        //Location
        const val HOME_TOP = "/00000000/ExampleApp/Android/Top/index"
        const val HOME_MIDDLE: String = "/00000000/ExampleApp/Android/Middle/index"
        const val HOME_BOTTOM: String = "/00000000/ExampleApp/Android/BottomAd/index"
        const val READ_TOP: String = "/00000000/ExampleApp/Android/Top/read"
        const val READ_MIDDLE: String = "/00000000/ExampleApp/Android/Middle/read"
        const val READ_BOTTOM: String = "/00000000/ExampleApp/Android/BottomAd/read"
    }
    //api
    const val API = "https://api.newsapp.example/apps/"// Real
    const val API_DEVELOP = " https://api.newsapp-dev.example/apps/" // DEV


    /**
     * API is the production base and API_DEVELOP the development one, while the constants below
     * point at separate endpoints.
     */
    const val API_INSTA = "https://api.instagram.com/"
    const val API_VIDEO = "https://api.newsapp.example/android/video/home"
    const val API_FCM = "https://push.newsapp.example/api/"
    const val API_SITE = "https://api.newsapp.example/sitebrandapps/"
}
