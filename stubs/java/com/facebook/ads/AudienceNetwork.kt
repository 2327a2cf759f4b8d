// Stand-in for Facebook Audience Network (an ad service, not rebuilt): real views that can sit in a
// layout, and ads that never fill. Loading reports "no fill" through the listener, later on the
// main thread as a network answer would, so the app's logging path runs; no ad is ever shown.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

interface Ad

class AdError private constructor() {
    companion object {
        val NO_FILL = AdError()
    }
}

interface AdListener {
    fun onError(ad: Ad?, adError: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
}

interface NativeAdListener : AdListener {
    fun onMediaDownloaded(ad: Ad?)
}

enum class AdSize { RECTANGLE_HEIGHT_250 }

private fun reportNoFill(ad: Ad, listener: () -> AdListener?) {
    Handler(Looper.getMainLooper()).post { listener()?.onError(ad, AdError.NO_FILL) }
}

class AdView(context: Context, placementId: String, adSize: AdSize) : LinearLayout(context), Ad {
    private var listener: AdListener? = null

    fun setAdListener(adListener: AdListener) {
        listener = adListener
    }

    fun loadAd() = reportNoFill(this) { listener }
}

class NativeAd(context: Context, placementId: String) : Ad {
    private var listener: NativeAdListener? = null

    /** Nothing ever fills, so there is never an advertiser, body or call to action to show. */
    val isAdLoaded: Boolean = false
    val advertiserName: String? = null
    val adBodyText: String? = null
    val adCallToAction: String? = null

    fun setAdListener(adListener: NativeAdListener) {
        listener = adListener
    }

    fun loadAd() = reportNoFill(this) { listener }

    fun unregisterView() {}

    fun registerViewForInteraction(view: View, adIconView: AdIconView, clickableViews: List<View>) {}
}

class NativeAdLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class AdIconView(context: Context, attrs: AttributeSet? = null) : View(context, attrs)

class AdOptionsView(context: Context, nativeAd: NativeAd, adLayout: NativeAdLayout) : LinearLayout(context)
