/*
 * Shows a 320x50 DFP banner inside a RelativeLayout row. onBind either reuses a PublisherAdView
 * cached under its ad unit id or builds and requests one, keeping its AdListener in a second map
 * under the same key. The listener grows the view from 1 pixel tall and invisible to wrap-content
 * and visible once a fill arrives, and logs every ad event through FirebaseLogEvent. Each bind
 * empties the row and re-adds the cached view with its listener; onRecycled detaches the
 * listeners. Both maps belong to this holder, so views are shared between binds of one holder, not
 * between holders.
 */
package com.brireria.official.home.itemView.ad

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.brireria.official.firebase.FirebaseLogEvent
import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.home.itemView.HomeItemViewHolder
import com.brireria.official.utils.extensions.requestAd

class HomeItemDfpAdViewHolder(val context: Context, view: View): HomeItemViewHolder(view) {
    private val logEvent: FirebaseLogEvent by lazy { FirebaseLogEvent(context) }

    private var adViews: HashMap<String, PublisherAdView> = hashMapOf()
    private var adListeners: HashMap<String, AdListener> = hashMapOf()

    override fun onBind(data: HomeItemUiModel) {
        // Models other than DfpAd are ignored and the row keeps its current children.
        val ad = data as? HomeItemUiModel.DfpAd ?: return
        (itemView as RelativeLayout).removeAllViews()
        // last path segment of the ad unit id is logged as the ad position
        val adPosition: String = ad.adUnitId.split("/")[ad.adUnitId.split("/").lastIndex]

        // These labels and adPosition go into every logged event; e.g. an ad unit id
        // "/100/home/top" gives position "top".
        val adType = "DFP"
        val adFormat = "320x50"
        val pageName = "HOME"

        // On a cache miss the view is built, stored and requested here; on a hit no new request is
        // made.
        val adView = adViews[ad.adUnitId] ?: run {
            val context = (itemView as RelativeLayout).context
            val newAdView = PublisherAdView(context)
            newAdView.adUnitId = ad.adUnitId
            newAdView.setAdSizes(AdSize.BANNER)
            adViews[ad.adUnitId] = newAdView
            // Height 1 with INVISIBLE keeps the banner in layout but almost takes no room until
            // onAdLoaded widens it.
            newAdView.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, 1)
            newAdView.visibility = View.INVISIBLE
            // The request is issued once per ad unit id, before the listener below is attached at
            // the end of onBind.
            newAdView.requestAd()
            // The listener is made only here, on first creation, and kept per ad unit id, so every
            // bind gives the view its listener back after onRecycled cleared it.
            adListeners[ad.adUnitId] = object :AdListener() {
                override fun onAdLoaded() {
                    newAdView.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    newAdView.visibility = View.VISIBLE
                    logEvent.eventActiveADS(adType, adFormat, adPosition, pageName, "onAdLoaded")
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    logEvent.eventActiveADS(adType, adFormat, adPosition, pageName, "onAdOpened")
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    logEvent.eventActiveADS(adType, adFormat, adPosition, pageName, "onAdClosed")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    logEvent.eventActiveADS(adType, adFormat, adPosition, pageName, "onAdClicked")
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    // Error codes other than these four fall through and log nothing.
                    when(errorCode){
                        AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                            logEvent.eventActiveADS(adType, adFormat, adPosition, pageName, "onAdFailedToLoad ERROR_CODE_INVALID_REQUEST")
                        }
                        AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                            logEvent.eventActiveADS(adType, adFormat, adPosition, pageName, "onAdFailedToLoad ERROR_CODE_NETWORK_ERROR")
                        }
                        AdRequest.ERROR_CODE_NO_FILL -> {
                            logEvent.eventActiveADS(adType, adFormat, adPosition, pageName, "onAdFailedToLoad ERROR_CODE_NO_FILL")
                        }
                        AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                            logEvent.eventActiveADS(adType, adFormat, adPosition, pageName, "onAdFailedToLoad ERROR_CODE_INTERNAL_ERROR")
                        }
                    }
                }
            }
            return@run newAdView
        }
        // Both branches end here, so a cached view gets back the listener that onRecycled removed.
        adView.adListener = adListeners[ad.adUnitId]
        (itemView as RelativeLayout).addView(adView)
    }

    /**
     * The cached views are kept; only their listeners are dropped until the next bind. A load that
     * finishes in between will neither resize, show nor log the banner.
     */
    override fun onRecycled() {
        // Clears every cached view, not only the one currently shown in the row.
        adViews.forEach {
            it.value.adListener = null
        }
    }
}
