// Stand-in for DFP's PublisherAdView and PublisherAdRequest (an ad service, not rebuilt): see
// com.google.android.gms.ads.MobileAds.kt.
package com.google.android.gms.ads.doubleclick

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize

class PublisherAdRequest private constructor() {
    class Builder {
        fun build() = PublisherAdRequest()
    }
}

class PublisherAdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    /** No ad ever fills, so the sizes never shape the view. */
    fun setAdSizes(vararg sizes: AdSize) {}

    fun loadAd(request: PublisherAdRequest) {
        post { adListener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) }
    }
}
