/*
 * Checks ad and screen analytics by reading the events logged under the "FA" tag. It covers the
 * top ad slot's no-fill answer and how that slot is then shown, a slot that is bound, recycled and
 * bound again, a FAN ad error further down, the home openScreen event, and an active_channel event
 * that must appear only after the menu tab is tapped.
 */
package com.brireria.official

import android.view.View
import com.brireria.official.home.HomeFragment
import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.home.itemView.ad.HomeItemDfpAdViewHolder
import com.brireria.official.utils.extensions.inflate
import com.google.android.gms.ads.doubleclick.PublisherAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsAnalyticsTest : AppTest() {
    /**
     * The log is read again on each call, so the waits below see events logged after the test
     * started.
     */
    private fun events() = ShadowLog.getLogsForTag("FA").map { it.msg }

    @Test
    fun adSlotsReportNoFillAndScreensAreLogged() {
        val main = startMain()
        val list = (main.screen(0) as HomeFragment).list(R.id.homeRecyclerView, 5)
        val top = list.row(0) as android.view.ViewGroup
        waitUntil { events().any { it.contains("ads_position=DFP_AD_UNIT_TOP") } }
        assertTrue(events().any {
            it.startsWith("Logging event: ads_view") && it.contains("ads_status=onAdFailedToLoad ERROR_CODE_NO_FILL") && it.contains("ads_vendor=DFP")
        })
        val slot = top.getChildAt(0) as PublisherAdView
        // The slot that got no fill stays in the row but is hidden: INVISIBLE and 1 pixel high.
        assertEquals(View.INVISIBLE, slot.visibility)
        assertEquals(1, slot.layoutParams.height)
        // A slot recycled before its ad answers gets its listener back when bound again; the
        // answer comes once the slot is on screen.
        val rebound = HomeItemDfpAdViewHolder(main, main.inflate(R.layout.cardview_dfp_ad, list))
        rebound.onBind(HomeItemUiModel.DfpAd("/1/app/REBOUND"))
        rebound.onRecycled()
        // The second onBind after onRecycled is the case under test. The no-fill event waited for
        // below shows that the rebound slot's listener still gets the answer.
        rebound.onBind(HomeItemUiModel.DfpAd("/1/app/REBOUND"))
        main.addContentView(rebound.itemView, android.view.ViewGroup.LayoutParams(-1, -2))
        waitUntil { events().any { it.contains("ads_position=REBOUND") && it.contains("ERROR_CODE_NO_FILL") } }

        list.row(6)
        waitUntil { events().any { it.contains("ads_position=HOME_LIST_3") && it.contains("ads_status=onError") && it.contains("ads_vendor=FAN") } }
        assertTrue(events().any { it.startsWith("Logging event: openScreen") && it.contains("screen_name=Home www.brireria-online.com") })
        // This is checked before the tap, so the active_channel event asserted next can only come
        // from tapping the menu tab.
        assertTrue(events().any { it.startsWith("Logging event: active_channel") }.not())
        main.findViewById<View>(R.id.menuFragment).performClick()
        assertTrue(events().any { it == "Logging event: active_channel, {channel_name=Menu}" })
    }
}
