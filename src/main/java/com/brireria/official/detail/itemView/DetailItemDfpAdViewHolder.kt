/*
 * Shows a banner ad inside the item's RelativeLayout when the bound item is a DfpAd. Each ad unit
 * id gets one PublisherAdView, which is created, requested and cached in adViews, and one
 * listener, cached in adListeners. Later binds of the same id reuse both. The view starts almost
 * collapsed and hidden, and the listener expands it once an ad loads. The listener logs every ad
 * event through FirebaseLogEvent, using the last segment of the unit id as the label. onRecycled
 * only detaches the listeners.
 */
package com.brireria.official.detail.itemView

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.brireria.official.detail.data.DetailItemUiModel
import com.brireria.official.firebase.FirebaseLogEvent
import com.brireria.official.utils.extensions.requestAd

class DetailItemDfpAdViewHolder(val context: Context, view: View) : DetailItemViewHolder(view) {

    /**
     * Both maps belong to this holder, so cached views are never shared between holders.
     */
    private val adViews = HashMap<String, PublisherAdView>()
    private val adListeners = HashMap<String, AdListener>()

    /**
     * Built on the first ad event, since only the listeners use it.
     */
    private val logEvent: FirebaseLogEvent by lazy {
        FirebaseLogEvent(context)
    }

    override fun onBind(data: DetailItemUiModel) {
        if (data is DetailItemUiModel.DfpAd) {
            (itemView as RelativeLayout).removeAllViews()

            // The label is the text after the last "/", so "a/b/c" gives "c". An id without "/"
            // gives the whole id.
            val moduleSplit = data.adUnitId.split("/")
            val moduleLabel : String = data.adUnitId.split("/")[moduleSplit.lastIndex]

            var adView = adViews[data.adUnitId]
            if (adView == null) {
                adView = PublisherAdView(itemView.context)
                adView.adUnitId = data.adUnitId
                adView.setAdSizes(AdSize.BANNER)
                adViews[data.adUnitId] = adView
                // A height of 1 pixel plus INVISIBLE keeps the slot nearly empty until onAdLoaded
                // resizes it.
                adView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1)
                adView.visibility = View.INVISIBLE
                // The request is made only here, when the view is created. A cached view is
                // re-added without a new request.
                adView.requestAd()
                // Kept per ad unit id, so every bind gives the view its listener back after
                // onRecycled cleared it.
                adListeners[data.adUnitId] = object : AdListener() {
                    override fun onAdLoaded() {
                        // Switches to wrap-content height so the loaded banner takes its real
                        // size.
                        adView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        adView.visibility = View.VISIBLE
                        // "320x50" is the size of AdSize.BANNER, which is set above.
                        logEvent.eventActiveADS("DFP","320x50",moduleLabel, "DETAIL", "onAdLoaded")
                    }
                    override fun onAdOpened() {
                        super.onAdOpened()
                        logEvent.eventActiveADS("DFP","320x50",moduleLabel, "DETAIL", "onAdOpened")
                    }
                    override fun onAdClosed() {
                        super.onAdClosed()
                        logEvent.eventActiveADS("DFP","320x50",moduleLabel, "DETAIL", "onAdClosed")
                    }
                    override fun onAdClicked() {
                        super.onAdClicked()
                        logEvent.eventActiveADS("DFP","320x50",moduleLabel, "DETAIL", "onAdClicked")
                    }
                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        // Codes other than these four fall through the when and are not logged.
                        when (errorCode) {
                            AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                                logEvent.eventActiveADS("DFP", "320x50",moduleLabel, "DETAIL", "onAdFailedToLoad ERROR_CODE_INTERNAL_ERROR")
                            }
                            AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                                logEvent.eventActiveADS("DFP", "320x50",moduleLabel, "DETAIL", "onAdFailedToLoad ERROR_CODE_INVALID_REQUEST")
                            }
                            AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                                logEvent.eventActiveADS("DFP", "320x50",moduleLabel, "DETAIL", "onAdFailedToLoad ERROR_CODE_NETWORK_ERROR")
                            }
                            AdRequest.ERROR_CODE_NO_FILL -> {
                                logEvent.eventActiveADS("DFP", "320x50",moduleLabel, "DETAIL", "onAdFailedToLoad ERROR_CODE_NO_FILL")
                            }
                        }
                    }
                }
            }
            // Runs on every bind, cached view or not, because onRecycled sets the listener to
            // null.
            adView.adListener = adListeners[data.adUnitId]
            (itemView as RelativeLayout).addView(adView)
        }
    }

    /**
     * Cached views stay in the map, so a later bind of the same unit re-adds one, with its
     * listener, without a new request.
     */
    override fun onRecycled() {
        // Detach listeners from the cached ad views
        adViews.values.forEach { listAdView ->
            listAdView.adListener = null
        }
    }
}
