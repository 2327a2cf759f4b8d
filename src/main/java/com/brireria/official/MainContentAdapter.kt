/*
 * Pager adapter backing five pages, each a NavHostFragment built once from its own navigation
 * graph and held in a fixed list indexed by page position. The activity passes the page index with
 * menu selections, activity results and up navigation. Each of these goes either to the topmost
 * child fragment of that page's host or to its NavController. instantiateItem adds a page to the
 * activity's fragment manager on first use and reattaches it after a detach. openDetail sends a
 * deep link onto the first page's graph.
 */
package com.brireria.official

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.brireria.official.home.HomeFragmentDirections

class MainContentAdapter(private val mainActivity: MainActivity) :
    FragmentPagerAdapter(
        mainActivity.supportFragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

    private val items = listOf(
        NavHostFragment.create(R.navigation.home_navigation),
        NavHostFragment.create(R.navigation.trending_navigation),
        NavHostFragment.create(R.navigation.menu_navigation),
        NavHostFragment.create(R.navigation.site_navigation),
        NavHostFragment.create(R.navigation.settings_navigation)
    )

    override fun getItem(position: Int): NavHostFragment = items[position]

    fun onOptionsItemSelected(page: Int, item: MenuItem) : Boolean {
        val host = items[page]
        // The host must already hold a child fragment, since last() throws on an empty list; the
        // result is whatever that topmost fragment returns.
        return host.childFragmentManager.fragments.last().onOptionsItemSelected(item)
    }

    fun onActivityResult(page: Int, requestCode: Int, resultCode: Int, data: Intent?) {
        val host = items[page]
        host.childFragmentManager.fragments.last().onActivityResult(requestCode, resultCode, data)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Pages are attached directly to the activity's fragment manager
        val fragment = items[position]
        // A page that destroyItem detached is attached again; its action bar setup and listener
        // from the first add are still in place.
        if (fragment.isDetached) {
            mainActivity.supportFragmentManager.beginTransaction().attach(fragment).commitNowAllowingStateLoss()
            return fragment
        }
        mainActivity.supportFragmentManager.beginTransaction().add(container.id, fragment)
            .commitNowAllowingStateLoss()
        // Only the first page's NavController drives the activity's action bar.
        if (position == 0) {
            mainActivity.setupActionBarWithNavController(fragment.navController)
        }
        val postInstantiateItemFragMgr = fragment.childFragmentManager

        // Every back stack change among the page's child fragments rebuilds the options menu, so
        // the menu follows the fragment now on top.
        postInstantiateItemFragMgr.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                mainActivity.invalidateOptionsMenu()
            }
        })

        return fragment
    }

    fun navigateUp(page: Int) : Boolean {
        val host = items[page]
        // A page that is not resumed leaves its back stack alone and reports false.
        if (host.isResumed) {
            return host.navController.navigateUp()
        }
        return false
    }

    fun navigateUp(page: Int, destinationFragment: Int, inclusive: Boolean) {
        val host = items[page]
        if (host.isResumed) {
            host.navController.popBackStack(destinationFragment, inclusive)
        }
    }

    override fun getCount(): Int = items.size

    fun openDetail(data: Bundle?) {
        // With no bundle or no "uri" entry, toString() on the null gives the text "null", which
        // has no "read" segment and so opens nothing.
        val url = data?.getString("uri").toString()
        val split = url.split("/")
        // The article id is the path segment following "read"; without "read" there is none.
        val articleIndex = split.indexOf("read")+1
        // For "x/read/42/title", split gives [x, read, 42, title]; indexOf is 1, articleIndex is
        // 2, so the id is "42".
        val articleID = if (articleIndex > 0) split[articleIndex] else ""

        // Navigation needs both a URL containing "brireria" and a non-empty id, and it always uses
        // page 0's graph through the home directions.
        if (url.contains("brireria") && articleID.isNotEmpty()) {
            items[0].navController.navigate(HomeFragmentDirections.navigateToDetail(articleID, url))
        }
    }
}
