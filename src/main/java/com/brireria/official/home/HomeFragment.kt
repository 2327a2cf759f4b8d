/*
 * Shows the home feed in a RecyclerView and hands all loading to HomeViewModel. onCreate requests
 * page one; once the view exists, dataState pushes each new list into the adapter, and
 * loadingState drives the refresh spinner and the empty message. Pull-to-refresh reloads page one,
 * and reaching the end of the list asks for the next page. Headline and article taps both open the
 * detail screen with the item's id and url.
 */
package com.brireria.official.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brireria.official.MainActivity
import com.brireria.official.R
import com.brireria.official.firebase.FirebaseLogEvent
import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.utils.NotificationReadyCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : Fragment(), HomeAdapterDelegate {
    val viewModel: HomeViewModel by viewModel()

    /**
     * Built on first use, so the context is only read when a refresh fires.
     */
    private val logEvent by lazy {
        FirebaseLogEvent(context!!)
    }

    /**
     * A single adapter per fragment instance, shared by the view setup, showLoading and onResume,
     * and kept when the view is recreated.
     */
    private val homeAdapter by lazy {
        HomeAdapter(this).apply {
            setDelegate(this@HomeFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests page one before any view exists; the result waits in dataState until
        // onViewCreated starts observing.
        viewModel.update()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.homeRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@HomeFragment.context, RecyclerView.VERTICAL, false)
            adapter = homeAdapter
        }
        // Reloads page one, which also resets paging in the view model, then logs a screen event.
        requireView().findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefresh).setOnRefreshListener {
            viewModel.update()
            logEvent.eventOpenScreen("Home " + MainActivity().firebaseSiteConverter() + ".news-portal.example", "Home " + MainActivity().firebaseSiteConverter() + ".news-portal.example", MainActivity().firebaseSiteConverter() + ".news-portal.example")
        }

        // The view model ignores these calls while a page is still pending, so repeated
        // end-of-list signals fetch one page at a time.
        homeAdapter.setOnEndListReached {
            viewModel.loadmore()
        }

        // Bound to viewLifecycleOwner, so the observers go away with the view, and LiveData
        // replays the last list when the view is rebuilt.
        viewModel.dataState.observe(viewLifecycleOwner, Observer {
            update(it)
        })

        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            showLoading(it)
        })
    }

    override fun onHeadlineItemClick(id: String, url: String) {
        openDetail(id, url)
    }

    override fun onArticleListItemClick(id: String, url: String) {
        openDetail(id, url)
    }

    fun openDetail(id: String, url: String) {
        findNavController().navigate(
            HomeFragmentDirections.navigateToDetail(id, url)
        )
    }

    /**
     * The message's visibility changes only when loading ends. For example, a failed first load
     * leaves itemCount at 0, so the message shows; while loading, it keeps whatever visibility it
     * had.
     */
    private fun showLoading(show: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefresh).isRefreshing = show
        if (!show) {
            if (homeAdapter.itemCount == 0) {
                requireView().findViewById<LinearLayout>(R.id.messageLayout).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.messageLayout).visibility = View.GONE
            }
        }
    }

    fun update(newData: List<HomeItemUiModel>) {
        homeAdapter.update(newData)
    }

    override fun onStart() {
        super.onStart()
        NotificationReadyCallback.callbackCall(true)
    }

    override fun onResume() {
        super.onResume()

        // Retries page one when the screen resumes with an empty list, such as after a failed
        // load.
        if (homeAdapter.itemCount == 0) {
            viewModel.update()
        }
    }
}
