/*
 * Covers the menu tab, channel lists, video channels and the article detail screen through a
 * started MainActivity. openMenu and openArticle bring a test to its starting screen. Item kinds
 * and order are read from the view models' dataState and checked against the bound rows. Failures
 * come from the app's own inputs: an unknown active site, a wrong article id answered with 404,
 * and a channel page answered with an error status.
 */
package com.brireria.official

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brireria.official.articlelist.ArticleListFragment
import com.brireria.official.articlelist.data.ArticleListItemUiModel
import com.brireria.official.detail.DetailFragment
import com.brireria.official.detail.DetailFragmentDirections
import com.brireria.official.detail.data.DetailItemUiModel
import com.brireria.official.home.HomeFragment
import com.brireria.official.menus.MenusFragment
import com.brireria.official.utils.SharedPreferences
import com.google.android.youtube.player.YouTubeStandalonePlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MenuDetailTest : AppTest() {
    private fun MainActivity.openMenu(): LinearLayout {
        findViewById<View>(R.id.menuFragment).performClick()
        val menus = (screen(2) as MenusFragment).requireView().findViewById<LinearLayout>(R.id.linearlayoutmenus)
        // The menu rows appear only after the click, so the three top menus must be laid out
        // before a test reads or taps them.
        waitUntil { menus.childCount == 3 }
        return menus
    }

    private fun ArticleListFragment.items() = viewModel.dataState.value.orEmpty()

    @Test
    fun menusExpandAndALeafOpensItsChannelListThatPages() {
        val main = startMain()
        val menus = main.openMenu()
        // Reads the text of one child view per row, so the same lambda lists both menu titles and
        // submenu titles.
        val titles = { parent: LinearLayout, id: Int -> (0 until parent.childCount).map { parent.getChildAt(it).findViewById<TextView>(id).text.toString() } }
        assertEquals(listOf("Berita", "Tips", "Video"), titles(menus, R.id.menu_titles))
        val berita = menus.getChildAt(0)
        val submenus = berita.findViewById<LinearLayout>(R.id.llsubmenu)
        assertEquals(listOf("Tips", "Modifikasi"), titles(submenus, R.id.submenu_titles))
        // Submenus start collapsed, and each tap on the menu card toggles them: GONE, VISIBLE,
        // then GONE again.
        assertEquals(View.GONE, submenus.visibility)
        berita.findViewById<View>(R.id.menu_cardview).performClick()
        assertEquals(View.VISIBLE, submenus.visibility)
        berita.findViewById<View>(R.id.menu_cardview).performClick()
        assertEquals(View.GONE, submenus.visibility)

        // The second submenu is Modifikasi, and the list it opens must hold only that channel's
        // articles.
        submenus.getChildAt(1).findViewById<View>(R.id.submenu_titles).performClick()
        waitUntil { main.screen(2) is ArticleListFragment }
        val channel = main.screen(2) as ArticleListFragment
        val list = channel.list(R.id.listRecyclerView, 5)
        assertEquals(listOf("Modifikasi"), channel.items().filterIsInstance<ArticleListItemUiModel.ArticleListItem>().map { it.channel }.distinct())
        list.row(list.adapter!!.itemCount - 1)
        // Ten items with no LoadMore row left means the next page was the last one.
        waitUntil { channel.items().size == 10 }
        assertTrue(channel.items().none { it is ArticleListItemUiModel.LoadMore })
        list.row(0).performClick()
        waitUntil { main.screen(2) is DetailFragment }
    }

    @Test
    fun aVideoChannelPlaysInTheYouTubeAppOrElseInTheBrowser() {
        val main = startMain()
        main.openMenu().getChildAt(2).findViewById<View>(R.id.menu_cardview).performClick()
        waitUntil { main.screen(2) is ArticleListFragment }
        val list = (main.screen(2) as ArticleListFragment).list(R.id.listRecyclerView, 1)
        val row = list.row(0)
        assertTrue(texts(row).single().startsWith("Video motorplusonline"))
        row.findViewById<ImageView>(R.id.itemPlayYoutube).performClick()
        val youtube = shadowOf(main).nextStartedActivity
        assertEquals(YouTubeStandalonePlayer.YOUTUBE_PACKAGE, youtube.`package`)
        // The video id sent to the YouTube app is kept to build the watch-page URL expected in the
        // browser case.
        val videoId = youtube.getStringExtra("video_id")

        // Without the YouTube app the watch page opens in the browser.
        val app = RuntimeEnvironment.getApplication()
        val browser = ComponentName("org.example.browser", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
        })
        // With checkActivities on, starting an intent that no installed activity resolves fails,
        // so the YouTube intent cannot start and only the browser registered above for http VIEW
        // intents can.
        shadowOf(app).checkActivities(true)
        row.findViewById<ImageView>(R.id.itemPlayYoutube).performClick()
        // The fallback URL uses http, which matches the data scheme the browser filter registered.
        assertEquals("http://www.youtube.com/watch?v=$videoId", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun aFailedMenuLoadShowsTheMessage() {
        // This is set before startMain so that the first menu request already uses a site with no
        // data and fails.
        SharedPreferences.activeSite = "nosuchsite"
        val main = startMain()
        main.findViewById<View>(R.id.menuFragment).performClick()
        val menus = main.screen(2) as MenusFragment
        waitUntil { menus.requireView().findViewById<View>(R.id.messageLayout).visibility == View.VISIBLE }
        // A channel page answered with an error status is a failure too.
        main.tab(2).navController.navigate(DetailFragmentDirections.navigateToArticleList("tips", true))
        waitUntil { main.screen(2) is ArticleListFragment }
        waitUntil { (main.screen(2) as ArticleListFragment).requireView().findViewById<View>(R.id.messageLayout).visibility == View.VISIBLE }
    }

    private fun openArticle(main: MainActivity): DetailFragment {
        (main.screen(0) as HomeFragment).list(R.id.homeRecyclerView, 5).row(3).performClick()
        waitUntil { main.screen(0) is DetailFragment }
        return main.screen(0) as DetailFragment
    }

    private fun DetailFragment.rows() = viewModel.dataState.value.orEmpty()

    @Test
    fun detailShowsTheWholeArticle() {
        val main = startMain()
        val detail = openArticle(main)
        val list = detail.list(R.id.detailRootRecyclerView, 10)
        // Rows are named by class to check the order the detail builds: top info, content split
        // around the image, embed and video, author info, the end ad, tags, then three related
        // articles.
        val types = detail.rows().map { it::class.simpleName }
        assertEquals(listOf("TopInfo", "Content", "Image", "Content", "Embed", "Video", "Content", "ArtikelInfo", "FanAd",
            "List_Tag", "ArticleListItem", "ArticleListItem", "ArticleListItem"), types)

        val top = list.row(0)
        assertEquals("MotorPlus: Harga motor baru #1", top.findViewById<TextView>(R.id.detailTopInfoTitle).text.toString())
        // Only the date's shape is checked: a word and comma, a day number, a word, a year from
        // 2000 to 2099, and HH:mm.
        assertTrue(top.findViewById<TextView>(R.id.detailTopInfoDate).text.toString().matches(Regex("\\w+, \\d+ \\w+ 20\\d\\d \\d\\d:\\d\\d")))
        val caption = top.findViewById<TextView>(R.id.detailTopInfoImageCaption)
        // The main photo's caption stays hidden until the hide-caption button is pressed.
        assertEquals(View.GONE, caption.visibility)
        top.findViewById<Button>(R.id.iconHideCaption).performClick()
        assertEquals(View.VISIBLE, caption.visibility)
        assertEquals("Keterangan foto utama 1001", caption.text.toString())

        assertEquals(listOf("Foto: Pembaca", "Keterangan foto kedua 1001"), texts(list.row(2)))
        // Row 4 is itself a WebView, and the HTML loaded into it must carry the embed script and
        // the post's link.
        val embed = shadowOf(list.row(4) as WebView)
        waitUntil { embed.lastLoadDataWithBaseURL != null }
        assertTrue(embed.lastLoadDataWithBaseURL.data.contains("src=\"https://www.instagram.com/embed.js\""))
        assertTrue(embed.lastLoadDataWithBaseURL.data.contains("https://www.instagram.com/p/B1001/"))
        assertTrue(shadowOf(list.row(5) as WebView).lastLoadDataWithBaseURL.data.contains("src=\"https://www.youtube.com/embed/"))
        assertEquals(listOf("Penulis: Penulis 1 ,Reporter 1 ", "Editor: Editor motorplusonline", "Sumber: Redaksi motorplusonline "), texts(list.row(7)))
        assertEquals(listOf("Harga motor baru", "Berita"), detail.rows().filterIsInstance<DetailItemUiModel.List_Tag>().single().list_tag.map { it.name })
        list.row(8)
        // Reaching row 8 binds the FAN ad slot, which logs an onError event for the end-of-article
        // position.
        waitUntil { ShadowLog.getLogsForTag("FA").any { it.msg.contains("ads_position=DETAIL_END_ARTICLE") && it.msg.contains("ads_status=onError") } }
        // A refresh binds the ad slot again, with one ad in it.
        detail.requireView().findViewById<SwipeRefreshLayout>(R.id.detailSwipeRefresh).pull()
        waitUntil { detail.viewModel.loadingState.value == false }
        // After the refresh the banner container holds one child, so binding again does not add a
        // second ad view.
        assertEquals(1, list.row(8).findViewById<LinearLayout>(R.id.banner_container).childCount)
    }

    @Test
    fun aWrongArticleIdReachesTheAppAsAnHttpError() {
        val main = startMain()
        (main.screen(0) as HomeFragment).list(R.id.homeRecyclerView, 5)
        // Article 9999 has no record, so the read request is answered with 404 and logged with
        // that status.
        main.tab(0).navController.navigate(DetailFragmentDirections.navigateToDetail("9999", "https://www.brireria-online.com/read/019999/none"))
        val notFound = { ShadowLog.getLogsForTag("API >>>").count { it.msg == "Response <- 404: https://api.publisher.example/apps/motorplusonline/read/9999/none" } }
        waitUntil { notFound() == 1 }
        val detail = main.screen(0) as DetailFragment
        assertTrue(detail.rows().isEmpty())
        // Loading ends, and a refresh asks again.
        waitUntil { detail.viewModel.loadingState.value == false }
        // The pull happens only after loading ends, and a second 404 in the log shows the refresh
        // sent a new request.
        detail.requireView().findViewById<SwipeRefreshLayout>(R.id.detailSwipeRefresh).pull()
        waitUntil { notFound() == 2 }
    }

    @Test
    fun detailLinksTagsRelatedArticlesAndShare() {
        val main = startMain()
        var detail = openArticle(main)
        val list = detail.list(R.id.detailRootRecyclerView, 10)

        val paragraph = list.row(1).findViewById<TextView>(R.id.detailContentParagraph)
        val links = (paragraph.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        // links[1] points outside the site and leaves through a viewing intent; links[0] points to
        // article 1002 and opens it in the app.
        links[1].onClick(paragraph)
        assertEquals("https://www.example.org/otomotif", shadowOf(main).nextStartedActivity.dataString)
        links[0].onClick(paragraph)
        waitUntil { (main.screen(0) as? DetailFragment)?.detailId == "1002" }
        main.onBackPressed()
        waitUntil { (main.screen(0) as? DetailFragment)?.detailId == "1001" }
        detail = main.screen(0) as DetailFragment

        // A tap on the toolbar's share item reaches the detail screen.
        main.findViewById<Toolbar>(R.id.mainToolbar).menu.performIdentifierAction(R.id.toolbarMenuShare, 0)
        val sent = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://www.brireria-online.com/read/011001/motorplus-harga-motor-baru-1", sent.getStringExtra(Intent.EXTRA_TEXT))

        val rows = detail.list(R.id.detailRootRecyclerView, 10)
        // Row 10 is the first related article in the row order checked earlier, and it opens
        // article 1008.
        rows.row(10).performClick()
        waitUntil { (main.screen(0) as? DetailFragment)?.detailId == "1008" }
        main.onBackPressed()
        waitUntil { (main.screen(0) as? DetailFragment)?.detailId == "1001" }

        // Row 9 holds the tags in a nested RecyclerView, and both tag views must exist before one
        // is tapped.
        val tags = (main.screen(0) as DetailFragment).list(R.id.detailRootRecyclerView, 10).row(9)
            .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tagRecyclerView)
        waitUntil { tags.childCount == 2 }
        tags.getChildAt(0).performClick()
        waitUntil { main.screen(0) is ArticleListFragment }
        val tagged = main.screen(0) as ArticleListFragment
        tagged.list(R.id.listRecyclerView, 1)
        // The tag list opens as an ArticleListFragment in the home tab, with articles 1001, 1011
        // and 1021 for the first tag.
        assertEquals(listOf("1001", "1011", "1021"), tagged.items().filterIsInstance<ArticleListItemUiModel.ArticleListItem>().map { it.id })
    }
}
