package com.brireria.official

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.net.Socket
import java.time.Duration

/**
 * Tests run the app against the news API stand-in (stubs/server), which Maven starts beside them.
 */
abstract class AppTest {
    @Before
    fun waitForNewsApi() {
        repeat(600) {
            try {
                Socket("127.0.0.1", 443).close()
                return
            } catch (e: IOException) {
                Thread.sleep(100)
            }
        }
        error("the news API stand-in did not start")
    }

    /**
     * Runs the main looper, its clock moving 50 ms a turn, until the condition holds; answers from
     * the server arrive on it.
     */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    fun startMain(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /** The tab's navigation host, and the screen it shows now. */
    fun MainActivity.tab(index: Int): NavHostFragment =
        (findViewById<ViewPager>(R.id.mainContentViewPager).adapter as MainContentAdapter).getItem(index)

    fun MainActivity.screen(index: Int): Fragment = tab(index).childFragmentManager.fragments.last()

    /** Waits for the screen's list to hold more than min items, and for its rows to be laid out. */
    fun Fragment.list(id: Int, min: Int = 0): RecyclerView {
        waitUntil { (view?.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0) > min }
        return requireView().findViewById<RecyclerView>(id).also { waitUntil { it.childCount > 0 } }
    }

    /** Scrolls the adapter position to the top and hands back its row. */
    fun RecyclerView.row(position: Int): View {
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Pulls to refresh: SwipeRefreshLayout offers no call for it, so its listener is run. */
    fun SwipeRefreshLayout.pull() {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The texts of the views below root that are on screen, in layout order. */
    fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE || !root.getGlobalVisibleRect(Rect()) -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }
}
