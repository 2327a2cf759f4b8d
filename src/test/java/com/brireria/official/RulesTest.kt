/*
 * Tests the view models and the content parser without the UI. The Pages source answers home pages
 * from a map, can hold answers back, and records each page asked. With it the tests check ad and
 * video placement, paging to the last page, asking a failed page again, and ignoring repeat
 * requests. A fixed source checks the article list's load-more row, and a JSON reply checks how
 * content markers become rows.
 */
package com.brireria.official

import com.brireria.official.articlelist.ArticleListViewModel
import com.brireria.official.articlelist.data.ArticleListDataSource
import com.brireria.official.articlelist.data.ArticleListItemUiModel
import com.brireria.official.detail.data.DetailItemUiModel
import com.brireria.official.detail.data.raw.detail.DetailResponse
import com.brireria.official.home.HomeViewModel
import com.brireria.official.home.data.HomeDataSource
import com.brireria.official.home.data.HomeItemUiModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** The view models' paging and placement rules, and the parsing of an article's content. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private fun article(n: Int) = HomeItemUiModel.ArticleListItem("$n", "t$n", "c", "p", "2026-12-17 09:00:00", "u$n")
    private fun video(n: Int) = HomeItemUiModel.VideoListItem("v$n", "y$n")

    /** Answers each page with the articles given for it; a page with no entry fails. */
    private class Pages(val pages: Map<String, Pair<List<HomeItemUiModel.ArticleListItem>, Boolean>>) : HomeDataSource {
        val asked = mutableListOf<String>()
        var videos: List<HomeItemUiModel.VideoListItem>? = null
        /** While set, answers wait here until they are run. */
        var held: MutableList<() -> Unit>? = null
        override fun getData(page: String, onSuccess: (List<HomeItemUiModel.Headline.Item>?, List<HomeItemUiModel.ArticleListItem>?, List<HomeItemUiModel.VideoListItem>?, Boolean?) -> Unit, onFailure: (Throwable) -> Unit) {
            asked.add(page)
            // A page with no entry fails at once through onFailure, but asked has already recorded
            // it, so a retry shows up as the same page twice.
            val answer = pages[page] ?: return onFailure(IOException("page $page"))
            val reply = { onSuccess(listOf(HomeItemUiModel.Headline.Item("h", "h", "c", "p", "d", "u")), answer.first, videos, answer.second) }
            // When held is set, the reply is queued instead of run, which leaves the request
            // pending until the test calls it.
            held?.add(reply) ?: reply()
        }
    }

    /**
     * Reduces each item to a short label so that whole lists compare in one assertion; DFP ad ids
     * lose their common prefix and read TOP, MIDDLE or BOTTOM.
     */
    private fun List<HomeItemUiModel>.names() = map {
        when (it) {
            is HomeItemUiModel.ArticleListItem -> it.id
            is HomeItemUiModel.VideoListItem -> it.title
            is HomeItemUiModel.DfpAd -> it.adUnitId.removePrefix("DFP_AD_UNIT_")
            is HomeItemUiModel.FanAd -> "FAN"
            is HomeItemUiModel.Headline -> "HEADLINE"
            is HomeItemUiModel.Header -> it.title
            is HomeItemUiModel.LoadMore -> "MORE"
        }
    }

    @Test
    fun homePlacesAdsAndQueuedVideosAndPagesUntilTheLastPage() {
        // The Boolean with each page marks it as the last page, so only page 3 ends the list.
        val source = Pages(mapOf("1" to ((1..12).map(::article) to false), "2" to ((13..22).map(::article) to false), "3" to ((23..24).map(::article) to true)))
        source.videos = listOf(video(1), video(2))
        val viewModel = HomeViewModel(source)
        viewModel.update()
        // Page 1 in order: TOP ad, carousel, header, then articles with FAN after the 3rd, MIDDLE
        // after the 7th and the first queued video after the 10th, then articles 11 and 12 and
        // MORE.
        assertEquals(listOf("TOP", "HEADLINE", "TERKINI", "1", "2", "3", "FAN", "4", "5", "6", "7", "MIDDLE", "8", "9", "10", "v1", "11", "12", "MORE"),
            viewModel.dataState.value!!.names())

        // Page 2: a bottom ad after its 5th article, the next queued video after its 10th.
        source.videos = null
        viewModel.loadmore()
        // drop(16) starts at article 11. The old MORE row is gone, page 2 follows 12, BOTTOM comes
        // after 17 (page 2's 5th), and v2 comes after 22 (its 10th), even though the source no
        // longer sends videos.
        assertEquals(listOf("11", "12", "13", "14", "15", "16", "17", "BOTTOM", "18", "19", "20", "21", "22", "v2", "MORE"),
            viewModel.dataState.value!!.names().drop(16))

        // A failed page is asked again; the last page ends the list without a load-more row.
        val failing = Pages(mapOf("1" to ((1..2).map(::article) to false)))
        HomeViewModel(failing).apply { update(); loadmore(); loadmore() }
        // update asks page 1, the first loadmore asks page 2 and fails, and the second loadmore
        // asks page 2 again.
        assertEquals(listOf("1", "2", "2"), failing.asked)
        viewModel.loadmore()
        // Page 3 is marked last, so 23 and 24 are appended with no MORE row after them.
        assertEquals(listOf("22", "v2", "23", "24"), viewModel.dataState.value!!.names().takeLast(4))
        assertEquals(listOf("1", "2", "3"), source.asked)

        // The end of the list reached again while a page is pending asks for nothing.
        val slow = Pages(mapOf("1" to ((1..2).map(::article) to false), "2" to ((3..4).map(::article) to false)))
        // With held set, the second loadmore comes while page 2 is pending and asks for nothing;
        // once the held reply runs, the next loadmore asks page 3.
        HomeViewModel(slow).apply { update(); slow.held = mutableListOf(); loadmore(); loadmore(); slow.held!!.single()(); loadmore() }
        assertEquals(listOf("1", "2", "3"), slow.asked)
    }

    @Test
    fun articleListKeepsOneLoadMoreRowUntilTheLastPage() {
        val lastPages = mapOf("1" to false, "2" to false, "3" to true)
        val viewModel = ArticleListViewModel(object : ArticleListDataSource {
            override fun getData(fromMenus: Boolean, page: String, id: String, onSuccess: (List<ArticleListItemUiModel>?, Boolean?) -> Unit, onFailure: (Throwable) -> Unit) =
                onSuccess(listOf(ArticleListItemUiModel.ArticleListItem("$id-$page", "t", "c", "p", "d", "u")), lastPages[page])
        })
        viewModel.update(true, "Tips")
        viewModel.loadmore(true, "Tips")
        // Each page adds one article, plus one trailing load-more row shown here as "more" until
        // the page marked last. The id reaches the source lowercased, so "Tips" on page 1 gives
        // tips-1.
        assertEquals(listOf("tips-1", "tips-2", "more"), viewModel.dataState.value!!.map { (it as? ArticleListItemUiModel.ArticleListItem)?.id ?: "more" })
        viewModel.loadmore(true, "Tips")
        assertEquals(listOf("tips-1", "tips-2", "tips-3"), viewModel.dataState.value!!.map { (it as? ArticleListItemUiModel.ArticleListItem)?.id ?: "more" })
        // A refresh pages again from page 2.
        viewModel.update(true, "Tips")
        viewModel.loadmore(true, "Tips")
        // update starts again at page 1, so the next loadmore asks page 2 again.
        assertEquals(listOf("tips-1", "tips-2", "more"), viewModel.dataState.value!!.map { (it as? ArticleListItemUiModel.ArticleListItem)?.id ?: "more" })
    }

    @Test
    fun contentMarkersBecomeImageEmbedAndVideoRows() {
        val json = """{"result":{"title":"T","description":"D","published_date":"2026-12-17 09:00:00","keyword":"K",
            "photoblock":[{"image_url":"i1","source":"s1","caption":"c1"},{"image_url":"i2","source":"s2","caption":"c2"}],
            "embed":[{"type":"twitter-tweet","block":"<blockquote/>"},{"type":"other"}],
            "videoblock":[{"video_url":"https://www.youtube.com/embed/x"}],
            "content":"<p>Intro</p>\n<p><!--img1--></p>\n<p><!--img2--></p>\n<p><!--embed-1--></p>\n<p><!--embed_2--></p>\n<p><!--iframe1--></p>\n \n<p><!--img3--></p>\n<p><!--embed-3--></p>\n<p><!--iframe2--></p>\n<p>End</p>"}}"""
        val result = Gson().fromJson(json, DetailResponse::class.java).result!!
        // img2 gives the second photo, embed-1 the first embed and iframe1 the first video. img1,
        // embed_2 and the blank line between paragraphs give no row, and the text rows keep their
        // trailing </p>.
        assertEquals(listOf(
            DetailItemUiModel.Content("Intro</p>"),
            DetailItemUiModel.Image("i2", "s2", "c2"),
            DetailItemUiModel.Embed("twitter-tweet", "<blockquote/>"),
            DetailItemUiModel.Video("https://www.youtube.com/embed/x"),
            DetailItemUiModel.Content("End</p>")), result.toContentUiModel())
        // Markers past their lists are skipped. The top block needs the first photo's caption.
        assertNull(Gson().fromJson(json.replace("\"caption\":\"c1\"", "\"caption\":null"), DetailResponse::class.java).result!!.toTopInfoModel())
    }
}
