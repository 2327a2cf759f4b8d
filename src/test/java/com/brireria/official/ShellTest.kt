/*
 * Drives the app shell under Robolectric: the splash screen's timed hand-off to the main activity,
 * the five bottom-navigation tabs with their own back stacks, the stored dark-mode flag, campaign
 * data fetched at launch, update dialogs and the about screen. Tests and app share state through
 * the SharedPreferences object, which a test writes before building an activity and reads
 * afterwards. Through AppTest, each test first waits for the local news API. It then runs the main
 * looper with waitUntil until the server's answers have arrived.
 */
package com.brireria.official

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brireria.official.aboutUs.AboutUsFragment
import com.brireria.official.detail.DetailFragment
import com.brireria.official.home.HomeFragment
import com.brireria.official.splashscreen.SplashActivity
import com.brireria.official.utils.CustomLinkMovementMethod
import com.brireria.official.utils.SharedPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ShellTest : AppTest() {
    /**
     * Same pattern as the API timestamps that fromApiToDate parses in UtilsTest; Locale.US keeps
     * the digits ASCII whatever the device locale.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    /**
     * The Long literal makes the product Long, so an hour count can't overflow Int; hours = -1
     * gives the time one hour ago.
     */
    private fun hoursFromNow(hours: Int) = format.format(Date(System.currentTimeMillis() + hours * 3_600_000L))

    /**
     * Null while the splash has started nothing; reading the next started activity takes it off
     * Robolectric's queue.
     */
    private fun startedActivity(splash: SplashActivity) = shadowOf(splash).nextStartedActivity?.component?.className

    @Test
    fun splashShowsTheDefaultLogoThenMainAfterOneSecond() {
        // setup() runs create, start and resume, so the splash has already scheduled its hand-off
        // when the checks run.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.default_logo).visibility)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.event_layout).visibility)
        // With the main looper paused, idleFor moves its clock: nothing has started at 900 ms, and
        // 100 ms more (1000 ms in all) starts MainActivity, so the delay lies in (900, 1000] ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(startedActivity(splash))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, startedActivity(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashShowsTheEventWhileTheStoredWindowIsActive() {
        // Both windows run from an hour ago to an hour ahead, so the current time falls inside
        // them.
        SharedPreferences.topSplashStartDate = hoursFromNow(-1)
        SharedPreferences.topSplashEndDate = hoursFromNow(1)
        SharedPreferences.topSplashImageUrl = "https://api.example/img/splash-top.png"
        SharedPreferences.bottomSplashStartDate = hoursFromNow(-1)
        SharedPreferences.bottomSplashEndDate = hoursFromNow(1)
        SharedPreferences.bottomSplashImageUrl = "https://api.example/img/splash-bottom.png"
        // The message takes the count and this stored start date verbatim, giving the text checked
        // below.
        SharedPreferences.dateCountArticle = "2026-12-01"
        SharedPreferences.countArticle = 5
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.event_layout).visibility)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.default_logo).visibility)
        assertEquals("Terima kasih, Anda telah membaca 5 artikel kami sejak 2026-12-01",
            splash.findViewById<TextView>(R.id.event_message).text.toString())
        val main = shadowOf(splash)
        // Here the test doesn't fix the delay, so the looper runs until an intent is queued; peek
        // leaves it there for startedActivity to read.
        waitUntil { main.peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, startedActivity(splash))
        assertTrue(splash.findViewById<ImageView>(R.id.event_image).drawable != null)
    }

    @Test
    fun mainShellHasFiveTabsEachWithItsOwnBackStack() {
        val main = startMain()
        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)
        assertEquals(listOf("Home", "Trending", "Menu", "Network", "Settings"),
            (0 until navigation.menu.size()).map { navigation.menu.getItem(it).title.toString() })
        // A lambda, so each check reads the share item's visibility at that moment rather than
        // once.
        val share = { main.findViewById<Toolbar>(R.id.mainToolbar).menu.findItem(R.id.toolbarMenuShare) }
        val home = main.screen(0) as HomeFragment
        // Waits until the Home list holds more than five rows from the server.
        val list = home.list(R.id.homeRecyclerView, 5)
        assertFalse(share().isVisible)

        // Opening row 3 puts DetailFragment on top of the Home tab's host, and only then is the
        // share item shown.
        list.row(3).performClick()
        waitUntil { main.screen(0) is DetailFragment && share().isVisible }
        // Trending is page 1 of the pager; going back to Home still finds the detail on top, so
        // each tab keeps its own stack.
        main.findViewById<View>(R.id.trendingFragment).performClick()
        assertEquals(1, main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mainContentViewPager).currentItem)
        main.findViewById<View>(R.id.homeFragment).performClick()
        assertTrue(main.screen(0) is DetailFragment)

        // Back pops inside the tab; reselecting the tab pops to its root.
        main.onBackPressed()
        // Back pops only the Home tab's detail and hides share again; the activity stays open.
        waitUntil { main.screen(0) is HomeFragment && !share().isVisible }
        assertFalse(main.isFinishing)
        (main.screen(0) as HomeFragment).list(R.id.homeRecyclerView, 5).row(3).performClick()
        waitUntil { main.screen(0) is DetailFragment }
        // Reselecting Home while a detail is on top pops the tab to its root.
        main.findViewById<View>(R.id.homeFragment).performClick()
        waitUntil { main.screen(0) is HomeFragment }

        // Scrolls the root list to row 16, then reselects Home, which must bring the first visible
        // row back to 0.
        val again = (main.screen(0) as HomeFragment).list(R.id.homeRecyclerView, 5)
        again.row(16)
        main.findViewById<View>(R.id.homeFragment).performClick()
        waitUntil { (again.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 }
    }

    @Test
    fun theStoredFlagPicksTheDarkTheme() {
        // Nullable, so the assertion can tell "never called" from false.
        var seen: Boolean? = null
        SharedPreferences.onDarkModeChangeListener = { seen = SharedPreferences.darkMode }
        SharedPreferences.darkMode = true
        // Cleared, so later writes to darkMode don't reach this test's local.
        SharedPreferences.onDarkModeChangeListener = null
        // The listener reads the new value.
        assertEquals(true, seen)
        val main = startMain()
        // Resolved through the activity's theme; under the dark theme textColor is
        // colorPrimaryWhite.
        val textColor = main.theme.obtainStyledAttributes(intArrayOf(R.attr.textColor)).getColor(0, 0)
        assertEquals(main.getColor(R.color.colorPrimaryWhite), textColor)
    }

    @Test
    fun campaignWindowsAreStoredAndTheLogoAdShows() {
        startMain()
        // Stays empty until the launch's campaign answer is stored; the !! assumes logoAds is
        // never null.
        waitUntil { SharedPreferences.logoAds!!.isNotEmpty() }
        assertEquals("https://api.example/img/logo-ad-motorplusonline.png", SharedPreferences.logoAds)
        assertEquals("https://api.example/img/splash-top-motorplusonline.png", SharedPreferences.topSplashImageUrl)
        assertEquals("https://api.example/img/splash-bottom-motorplusonline.png", SharedPreferences.bottomSplashImageUrl)
        assertEquals("https://www.example.org/campaign", SharedPreferences.urlAdsWebview)

        // The next main screen shows the ad instead of the site logo.
        val logo = startMain().findViewById<ImageView>(R.id.appsLogo)
        // The placeholder's corner pixel is clear (0), so a non-zero corner means the ad bitmap
        // has loaded.
        waitUntil { ((logo.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) ?: 0) != 0 }

        // A campaign that is over is cleared.
        SharedPreferences.activeSite = "gridoto"
        // With a different active site, this launch empties both the logo ad and the splash URLs.
        startMain()
        waitUntil { SharedPreferences.logoAds == "" && SharedPreferences.topSplashImageUrl == "" }
    }

    /**
     * Robolectric's mutable package info sets the versionName that the app reads as its installed
     * version.
     */
    private fun appVersion(version: String) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .getInternalMutablePackageInfo("com.brireria.official").versionName = version
    }

    private fun updateDialogAfterLaunch(): TextView? {
        // Clears earlier dialogs, so getLatestDialog sees only this launch's dialog.
        ShadowDialog.reset()
        val main = startMain()
        (main.screen(0) as HomeFragment).list(R.id.homeRecyclerView, 5)
        // Each waitUntil { true } runs one 50 ms looper turn; 20 turns with 25 ms sleeps leave
        // time for the update answer. The message view is returned only if the dialog is still
        // showing, otherwise null.
        repeat(20) { waitUntil { true }; Thread.sleep(25) }
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(R.id.message)
    }

    @Test
    fun forceUpdateShowsOnEveryLaunchForAGapOfFiveAndOpensTheStore() {
        appVersion("2.0.5")
        assertEquals("Versi 2.1.0 sudah tersedia.", updateDialogAfterLaunch()!!.text.toString())
        // The OK button opens the store through ACTION_VIEW with a market URI, read from the
        // application's shadow.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_action).performClick()
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.brireria.official", store.dataString)
        // The forced dialog shows again on the very next launch.
        assertTrue(updateDialogAfterLaunch() != null)
    }

    @Test
    fun softUpdateShowsAtMostOnceADayAndNoneWithoutAGap() {
        appVersion("2.0.8")
        // A smaller gap gives the soft dialog, which stores today's date in forceUpdateDate, so a
        // second launch that day shows none.
        assertTrue(updateDialogAfterLaunch() != null)
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), SharedPreferences.forceUpdateDate)
        assertNull(updateDialogAfterLaunch())

        appVersion("2.1.0")
        // An old date rules out the once-a-day limit, so no dialog means equal versions show none.
        SharedPreferences.forceUpdateDate = "2020-01-01"
        assertNull(updateDialogAfterLaunch())

        // A two-digit part and a missing part keep the versions in order.
        appVersion("2.0.10")
        // 2.0.10 must sort below 2.1.0 part by part (0 < 1), not as text.
        assertTrue(updateDialogAfterLaunch() != null)
        // A missing third part must compare equal to 2.1.0.
        appVersion("2.1")
        SharedPreferences.forceUpdateDate = "2020-01-01"
        assertNull(updateDialogAfterLaunch())
    }

    @Test
    fun aboutUsShowsTheAppVersionAndTheAboutTextWithItsLink() {
        val main = startMain()
        main.findViewById<View>(R.id.settingsFragment).performClick()
        val about = main.screen(4) as AboutUsFragment
        // With no appVersion call, the page shows the package's own versionName.
        assertEquals("2.1.0", about.requireView().findViewById<TextView>(R.id.appversion).text.toString())
        val content = about.requireView().findViewById<TextView>(R.id.aboutUsContent)
        assertTrue(content.movementMethod is CustomLinkMovementMethod)
        // single() fails unless the about text holds exactly one link.
        val link = (content.text as Spanned).getSpans(0, content.text.length, URLSpan::class.java).single()
        // Clicking the span starts a view intent on the activity, read from its shadow.
        link.onClick(content)
        assertEquals("https://www.brireria-online.com/about", shadowOf(main).nextStartedActivity.dataString)
    }
}
