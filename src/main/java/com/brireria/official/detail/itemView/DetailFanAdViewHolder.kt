/*
 * Shows a 250-high rectangle banner ad in the detail screen's end-of-article slot and records its
 * lifecycle in analytics. Each bind creates a new AdView from the model's placement id and makes
 * it the only child of the banner container. It then attaches a listener and starts loading. Every
 * listener callback makes the same eventActiveADS call, which differs only in its INFO text, so
 * clicks, media downloads, errors, loads and impressions can be told apart.
 */
package com.brireria.official.detail.itemView

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.NativeAdListener
import com.brireria.official.R
import com.brireria.official.detail.data.DetailItemUiModel
import com.brireria.official.firebase.FirebaseLogEvent

class DetailFanAdViewHolder(val context: Context, view: View) : DetailItemViewHolder(view) {

    /**
     * These two values tag every analytics event of this holder with its slot and page.
     */
    private val AD_LOCATION = "DETAIL_END_ARTICLE"
    private val AD_PAGE = "DETAIL"

    /**
     * The logger is created on first use, inside an ad callback, and then reused for all later
     * events of this holder.
     */
    private val logEvent: FirebaseLogEvent by lazy { FirebaseLogEvent(context) }

    override fun onBind(data: DetailItemUiModel) {
        if (data is DetailItemUiModel.FanAd) {
            // The ad fills the container's width and takes its own height.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val adView = AdView(context, data.placementId, AdSize.RECTANGLE_HEIGHT_250)
            // The ad of an earlier bind makes way for this one.
            itemView.findViewById<LinearLayout>(R.id.banner_container).removeAllViews()
            itemView.findViewById<LinearLayout>(R.id.banner_container).addView(adView)
            adView.layoutParams = params
            // The listener is attached before loadAd, so no callback of this load is missed.
            adView.setAdListener(object : NativeAdListener {
                override fun onAdClicked(ad: Ad?) {
                    logEvent.eventActiveADS(
                        AD_TYPE = "FAN",
                        AD_FORMAT = "320x250",
                        AD_POSITION = AD_LOCATION,
                        PAGE_NAME = AD_PAGE,
                        INFO = "onAdClicked"
                    )
                }

                override fun onMediaDownloaded(ad: Ad?) {
                    logEvent.eventActiveADS(
                        AD_TYPE = "FAN",
                        AD_FORMAT = "320x250",
                        AD_POSITION = AD_LOCATION,
                        PAGE_NAME = AD_PAGE,
                        INFO = " onMediaDownloaded"
                    )
                }

                override fun onError(ad: Ad?, adError: AdError?) {
                    logEvent.eventActiveADS(
                        AD_TYPE = "FAN",
                        AD_FORMAT = "320x250",
                        AD_POSITION = AD_LOCATION,
                        PAGE_NAME = AD_PAGE,
                        INFO = "onError"
                    )
                }

                override fun onAdLoaded(ad: Ad?) {
                    logEvent.eventActiveADS(
                        AD_TYPE = "FAN",
                        AD_FORMAT = "320x250",
                        AD_POSITION = AD_LOCATION,
                        PAGE_NAME = AD_PAGE,
                        INFO = "onAdLoaded"
                    )
                }

                override fun onLoggingImpression(ad: Ad?) {
                    logEvent.eventActiveADS(
                        AD_TYPE = "FAN",
                        AD_FORMAT = "320x250",
                        AD_POSITION = AD_LOCATION,
                        PAGE_NAME = AD_PAGE,
                        INFO = "onLoggingImpression"
                    )
                }
            })
            // Loading starts on every bind, so each rebind of the row requests a fresh ad.
            adView.loadAd()
        }
    }

    override fun onRecycled() {

    }

}
