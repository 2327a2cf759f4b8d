/*
 * Fills a native-ad row from Facebook Audience Network. onBind keeps one NativeAd per placement
 * id; an ad already loaded is drawn at once, while a placement seen for the first time collapses
 * the row to zero height, gets a logging listener and starts loading. When the load finishes the
 * listener restores wrap-content height and calls updateUi, which clears the previous
 * registration, rebuilds the AdChoices view, sets the texts and call-to-action button and
 * registers the row for clicks. onRecycled releases nothing, so cached ads and their registrations
 * outlive recycling.
 */
package com.brireria.official.home.itemView.ad

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.brireria.official.R
import com.brireria.official.firebase.FirebaseLogEvent
import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.home.itemView.HomeItemViewHolder

class HomeItemFanAdViewHolder(val context: Context, view: View) : HomeItemViewHolder(view) {
    private val logEvent: FirebaseLogEvent by lazy { FirebaseLogEvent(context) }

    private var nativeAds: HashMap<String, NativeAd> = hashMapOf()

    @SuppressLint("SetTextI18n")
    override fun onBind(data: HomeItemUiModel) {
        val ad = data as? HomeItemUiModel.FanAd ?: return
        // A miss creates a NativeAd, but it is stored only by the branch below.
        val nativeAd = nativeAds[ad.placementId] ?: NativeAd(itemView.context, ad.placementId)
        // A cached ad still loading matches neither branch, so nothing changes; its listener fills
        // the row once loaded.
        if (nativeAd.isAdLoaded) {
            updateUi(nativeAd)
        } else if (!nativeAds.containsKey(ad.placementId)) {
            nativeAds[ad.placementId] = nativeAd

            // The logged position is fixed regardless of placementId.
            val adPosition: String = "HOME_LIST_3"
            val adType = "FAN"
            val adFormat = "320x90"

            val pageName = "HOME"
            // Zero height hides the row until onAdLoaded; on error it stays hidden.
            itemView.findViewById<ConstraintLayout>(R.id.homeItemFanAdConstraintRoot).layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, 0)
            nativeAd.setAdListener(object : NativeAdListener {
                override fun onMediaDownloaded(ad: Ad?) {
                    logEvent.eventActiveADS(adType, adFormat, adPosition, pageName, " onMediaDownloaded")
                }

                override fun onError(ad: Ad?, adError: AdError?) {
                    logEvent.eventActiveADS(adType, adFormat, adPosition, pageName, "onError")
                }

                override fun onAdLoaded(ad: Ad?) {
                    // The listener uses this holder's itemView, so the loaded ad is drawn into the
                    // row that started the load.
                    itemView.findViewById<ConstraintLayout>(R.id.homeItemFanAdConstraintRoot).layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    updateUi(nativeAd)
                    logEvent.eventActiveADS(adType, adFormat, adPosition, pageName, "onAdLoaded")
                }

                override fun onAdClicked(ad: Ad?) {
                    logEvent.eventActiveADS(adType, adFormat, adPosition, pageName, "onAdClicked")
                }

                override fun onLoggingImpression(ad: Ad?) {
                    logEvent.eventActiveADS(adType, adFormat, adPosition, pageName, "onLoggingImpression")
                }
            })
            nativeAd.loadAd()
        }
    }


    fun updateUi(nativeAd: NativeAd) {
        // Unregistering first lets updateUi run again on the same ad without a second
        // registration.
        nativeAd.unregisterView()
        itemView.findViewById<LinearLayout>((R.id.homeItemFanAdChoiceViewContainer)).removeAllViews()
        val adChoiceViewContainer =
            itemView.findViewById<LinearLayout>((R.id.homeItemFanAdChoiceViewContainer))
        // The row's root must be a NativeAdLayout or this cast throws; the options view goes at
        // index 0 of the emptied container.
        adChoiceViewContainer.addView(AdOptionsView(itemView.context, nativeAd, itemView as NativeAdLayout),0)

        val sponsoredName = itemView.findViewById<TextView>(R.id.homeItemFanAdSponsoredName)
        sponsoredName.text = nativeAd.advertiserName

        val title = itemView.findViewById<TextView>(R.id.homeItemFanAdTitle)
        // The title view shows the ad's body text.
        title.text = nativeAd.adBodyText

        val callToAction = nativeAd.adCallToAction
        // A null call to action hides the button; one with a call to action shows it again.
        if (callToAction != null) {
            itemView.findViewById<Button>(R.id.homeItemFanAdCallToAction).text = callToAction
            itemView.findViewById<Button>(R.id.homeItemFanAdCallToAction).visibility = View.VISIBLE
        } else {
            itemView.findViewById<Button>(R.id.homeItemFanAdCallToAction).visibility =
                View.GONE
        }
        // The whole row, the icon view and the title and button are handed over for click
        // handling.
        nativeAd.registerViewForInteraction(
            itemView,
            itemView.findViewById<AdIconView>((R.id.homeItemFanAdThumbnail)),
            listOf<View>(
                itemView.findViewById<TextView>(R.id.homeItemFanAdTitle),
                itemView.findViewById<Button>(R.id.homeItemFanAdCallToAction)
            )
        )
    }

    /**
     * Cached NativeAds and their view registrations are kept across recycling.
     */
    override fun onRecycled() {
    }
}
