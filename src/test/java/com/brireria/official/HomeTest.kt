/*
 * Drives the home feed, its paging, pull to refresh, taps into details and the trending tab
 * through a started MainActivity. Where a test needs fixed or failing answers, it replaces
 * HomeDataSource through Koin. Item order is read from the view model's dataState, while texts and
 * clicks go through the bound rows, so each test checks both the model and what the list shows.
 */
package com.brireria.official

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.brireria.official.detail.DetailFragment
import com.brireria.official.home.HomeFragment
import com.brireria.official.home.data.HomeDataSource
import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.home.data.HomeItemUiModel.ViewType
import com.brireria.official.trending.TrendingFragment
import com.google.android.youtube.player.YouTubeStandalonePlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {
    /**
     * orEmpty turns a value that is not set yet into an empty list, so waits can poll this from
     * the start.
     */
    private fun HomeFragment.items() = viewModel.dataState.value.orEmpty()
    /** Home asks for page 1 on create, and again on resume while it is still empty: both answers land first. */
    private fun settledHome(main: MainActivity): HomeFragment {
        // Home is read only after both answers to page 1 appear in the "API >>>" log; reading it
        // earlier could catch the first list before the second one replaces it.
        waitUntil { ShadowLog.getLogsForTag("API >>>").count { it.msg.startsWith("Response") && it.msg.endsWith("/home?page=1") } == 2 }
        // Ten short sleeps give work queued after the two answers time to finish before the
        // fragment is read.
        repeat(10) { Thread.sleep(20); waitUntil { true } }
        return main.screen(0) as HomeFragment
    }

    private fun List<HomeItemUiModel>.articleIds() = filterIsInstance<HomeItemUiModel.ArticleListItem>().map { it.id }

    @Test
    fun homeFeedShowsPageOneWithAdsAndVideoThenPagesToTheLast() {
        val main = startMain()
        val home = settledHome(main)
        val list = home.list(R.id.homeRecyclerView, 5)
        val types = home.items().map { it.viewType }
        // Top ad, carousel, header, then ten articles with ads after the 3rd and 7th and a video after the 10th.
        val a = ViewType.ARTICLE_LIST_ITEM.intValue
        // Seventeen rows in all. The closing LOAD_MORE row is the last adapter position, which the
        // end-of-list scroll below reaches to ask for the next page.
        assertEquals(listOf(ViewType.DFP_AD.intValue, ViewType.HEADLINE.intValue, ViewType.HEADER.intValue, a, a, a,
            ViewType.FAN_AD.intValue, a, a, a, a, ViewType.DFP_AD.intValue, a, a, a, ViewType.VIDEO_LIST_ITEM.intValue,
            ViewType.LOAD_MORE.intValue), types)
        assertEquals(5, (home.items()[1] as HomeItemUiModel.Headline).items.size)
        assertEquals(listOf("TERKINI"), texts(list.row(2)))
        assertEquals(listOf("Berita", "MotorPlus: Harga motor baru #1", "1 jam yang lalu"), texts(list.row(3)))

        // Reaching the load-more row asks for page 2, which adds articles 1011 to 1020 and still
        // ends with a load-more row.
        list.row(list.adapter!!.itemCount - 1)
        waitUntil { home.items().articleIds().size == 20 }
        assertEquals((1011..1020).map { it.toString() }, home.items().articleIds().drop(10))
        assertTrue(home.items().last() is HomeItemUiModel.LoadMore)

        list.row(list.adapter!!.itemCount - 1)
        waitUntil { home.items().articleIds().size == 30 }
        // After the third page there is no load-more row left, which marks the last page.
        assertTrue(home.items().last() !is HomeItemUiModel.LoadMore)

        // Row 15 is page 1's video row in the order checked above: DFP 0, headline 1, header 2,
        // articles 3 to 5, FAN 6, articles 7 to 10, DFP 11, articles 12 to 14, video 15. Its play
        // button starts an intent for the YouTube app's package.
        list.row(15).findViewById<View>(R.id.itemPlayYoutube).performClick()
        assertEquals(YouTubeStandalonePlayer.YOUTUBE_PACKAGE, shadowOf(main).nextStartedActivity.`package`)
    }

    @Test
    fun pullToRefreshReloadsPageOne() {
        val home = settledHome(startMain())
        val list = home.list(R.id.homeRecyclerView, 5)
        // Paging first brings the list to 20 articles, so a drop back to 10 can only come from
        // page 1 replacing the list.
        list.row(list.adapter!!.itemCount - 1)
        waitUntil { home.items().articleIds().size == 20 }
        // A pull happens at the top of the list.
        list.row(0)
        home.requireView().findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefresh).pull()
        waitUntil { home.items().articleIds().size == 10 }
    }

    @Test
    fun tappingAnArticleOrAHeadlineOpensItsDetail() {
        val main = startMain()
        val home = main.screen(0) as HomeFragment
        val list = home.list(R.id.homeRecyclerView, 5)
        list.row(3).performClick()
        waitUntil { main.screen(0) is DetailFragment }
        assertEquals("1001", (main.screen(0) as DetailFragment).detailId)

        main.onBackPressed()
        waitUntil { main.screen(0) is HomeFragment }
        val headlines = (main.screen(0) as HomeFragment).list(R.id.homeRecyclerView, 5).row(1).findViewById<ViewPager>(R.id.homeItemHeadlineRootViewPager)
        waitUntil { headlines.childCount > 0 }
        headlines.getChildAt(0).performClick()
        waitUntil { main.screen(0) is DetailFragment }
    }

    @Test
    fun refreshedHeadlinesReplaceTheCarouselPages() {
        var title = "Judul lama"
        // override = true lets this module replace the HomeDataSource that is already registered.
        loadKoinModules(module(override = true) {
            single<HomeDataSource> {
                object : HomeDataSource {
                    override fun getData(page: String, onSuccess: (List<HomeItemUiModel.Headline.Item>?, List<HomeItemUiModel.ArticleListItem>?, List<HomeItemUiModel.VideoListItem>?, Boolean?) -> Unit, onFailure: (Throwable) -> Unit) {
                        // The title is read each time a request is answered, so changing it before
                        // the pull changes what the refresh returns.
                        val headlines = listOf(HomeItemUiModel.Headline.Item("1", title, "Berita", "p", "d", "u"))
                        // Posting to the main looper delivers the answer after getData returns,
                        // not inside the request call.
                        Handler(Looper.getMainLooper()).post { onSuccess(headlines, emptyList(), null, true) }
                    }
                }
            }
        })
        val home = startMain().screen(0) as HomeFragment
        val list = home.list(R.id.homeRecyclerView, 1)
        waitUntil { "Judul lama" in texts(list.row(1)) }
        title = "Judul baru"
        home.requireView().findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefresh).pull()
        // Row 1 is the headline carousel; when its texts show the new title, the refreshed
        // headlines have reached the pages on screen.
        waitUntil { "Judul baru" in texts(list.row(1)) }
    }

    @Test
    fun failedLoadShowsTheEmptyMessage() {
        loadKoinModules(module(override = true) {
            single<HomeDataSource> {
                object : HomeDataSource {
                    /**
                     * Failing at once leaves the feed with no rows when loading ends, which is the
                     * case where the empty message must show.
                     */
                    override fun getData(page: String, onSuccess: (List<HomeItemUiModel.Headline.Item>?, List<HomeItemUiModel.ArticleListItem>?, List<HomeItemUiModel.VideoListItem>?, Boolean?) -> Unit, onFailure: (Throwable) -> Unit) =
                        onFailure(IOException("offline"))
                }
            }
        })
        val home = startMain().screen(0) as HomeFragment
        waitUntil { home.requireView().findViewById<LinearLayout>(R.id.messageLayout).visibility == View.VISIBLE }
    }

    @Test
    fun trendingListsItsArticlesAndOpensTheDetail() {
        val main = startMain()
        main.findViewById<View>(R.id.trendingFragment).performClick()
        val trending = main.screen(1) as TrendingFragment
        val list = trending.list(R.id.trendingRecyclerView, 5)
        assertTrue(texts(list).contains("MotorPlus: Aki kering #20"))
        list.row(0).performClick()
        waitUntil { main.screen(1) is DetailFragment }
        // The detail opens in the trending tab's own navigation, not in the home tab.
        assertEquals(R.id.detailFragment, main.tab(1).findNavController().currentDestination!!.id)
    }
}
