/*
 * Checks the Network tab. Choosing a site stores its name and day and night logos, clears any logo
 * ad, and restarts the main activity on that site's feed. The tab's video entry opens a video list
 * that plays items through the YouTube player intent and loads further pages. Both tests reach the
 * tab through openNetwork and wait on server data with AppTest's list, row and waitUntil helpers.
 */
package com.brireria.official

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brireria.official.home.HomeFragment
import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.sitemenu.SiteFragment
import com.brireria.official.utils.SharedPreferences
import com.brireria.official.videolist.VideoListFragment
import com.brireria.official.videolist.data.VideoListItemUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SiteVideoTest : AppTest() {
    /**
     * Clicks tab 3 and returns the fragment now on top of its host, which must be the site list.
     */
    private fun MainActivity.openNetwork(): SiteFragment {
        findViewById<View>(R.id.siteFragment).performClick()
        return screen(3) as SiteFragment
    }

    @Test
    fun choosingASiteMakesItActiveAndTheAppShowsIt() {
        // Seeds a logo ad so the test can show that choosing a site clears it.
        SharedPreferences.logoAds = "https://api.example/img/logo-ad-motorplusonline.png"
        val main = startMain()
        val sites = main.openNetwork().list(R.id.listRecyclerView, 3)
        // list waits for more than three entries; exactly four are expected.
        assertEquals(4, sites.adapter!!.itemCount)
        val gridoto = sites.row(1)
        // The site's logo replaces the round placeholder, whose corners are clear.
        waitUntil { ((gridoto.findViewById<ImageView>(R.id.siteimage).drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) ?: 0) != 0 }
        // The card click stores the site and starts a new main activity, whose intent is read
        // below.
        gridoto.findViewById<View>(R.id.card_view).performClick()
        assertEquals("gridoto", SharedPreferences.activeSite)
        assertEquals("https://api.example/img/logo-gridoto.png", SharedPreferences.logoSite)
        assertEquals("https://api.example/img/logo-gridoto-night.png", SharedPreferences.logoSiteNightMode)

        // Builds the next activity from the intent the old one started.
        val restarted = startMain(shadowOf(main).nextStartedActivity)
        // The toolbar shows the chosen site's logo, not the old site's logo ad.
        assertEquals("", SharedPreferences.logoAds)
        val logo = restarted.findViewById<ImageView>(R.id.appsLogo)
        waitUntil { ((logo.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) ?: 0) != 0 }
        val home = restarted.screen(0) as HomeFragment
        home.list(R.id.homeRecyclerView, 5)
        // Every article title carries the chosen site's prefix, so the feed follows the active
        // site.
        assertTrue(home.viewModel.dataState.value!!.filterIsInstance<HomeItemUiModel.ArticleListItem>().all { it.title.startsWith("GridOto: ") })
    }

    @Test
    fun theVideoEntryOpensTheVideoListWhichPlaysAndLoadsMore() {
        val main = startMain()
        // Row 3 is the video entry.
        main.openNetwork().list(R.id.listRecyclerView, 3).row(3).findViewById<View>(R.id.card_view).performClick()
        waitUntil { main.screen(3) is VideoListFragment }
        val videos = main.screen(3) as VideoListFragment
        val list = videos.list(R.id.listRecyclerView, 5)
        val first = list.row(0)
        assertEquals("Video pilihan 1", first.findViewById<TextView>(R.id.videoListTitle).text.toString())
        first.findViewById<ImageView>(R.id.videoListPlayYoutube).performClick()
        // The play button puts the id in the "video_id" extra, as createVideoIntent builds it.
        assertEquals("aqz-KE-bpKQ", shadowOf(main).nextStartedActivity.getStringExtra("video_id"))

        // The first page ends in a LoadMore row; scrolling to it fetches the next page, which
        // replaces it.
        assertTrue(videos.viewModel.dataState.value!!.last() is VideoListItemUiModel.LoadMore)
        list.row(list.adapter!!.itemCount - 1)
        waitUntil { videos.viewModel.dataState.value!!.size == 12 }
        assertTrue(videos.viewModel.dataState.value!!.none { it is VideoListItemUiModel.LoadMore })
        // A further page goes after the last video.
        videos.viewModel.loadmore()
        // Each further page adds six videos here, 12 to 18.
        waitUntil { videos.viewModel.dataState.value!!.size == 18 }
    }
}
