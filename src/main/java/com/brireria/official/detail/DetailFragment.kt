/*
 * Hosts the article detail screen: it reads the id and url arguments, builds a DetailViewModel
 * from them through Koin, and shows the view model's rows in a vertical RecyclerView through
 * DetailAdapter. Loading starts in onCreate, before any view exists. The observers added in
 * onViewCreated then mirror loadingState onto the swipe spinner and redraw the list for each new
 * dataState value. A swipe reloads and logs an analytics event, and openDetail and openListArticle
 * move to other screens through the navigation graph.
 */
package com.brireria.official.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brireria.official.R
import com.brireria.official.firebase.FirebaseLogEvent

import org.koin.androidx.viewmodel.ext.android.viewModelByClass
import org.koin.core.parameter.parametersOf

class DetailFragment : Fragment(), DetailAdapterDelegate {

    /**
     * Both are read once, on first use, so the arguments bundle must be set before viewModel is
     * first touched; a missing key gives null.
     */
    val detailId: String? by lazy { arguments?.getString("id") }
    val url: String? by lazy { arguments?.getString("url") }

    /**
     * The lambda runs when the view model is first created, passing detailId and then url as the
     * definition parameters.
     */
    val viewModel: DetailViewModel by viewModelByClass(DetailViewModel::class) {
        parametersOf(detailId, url)
    }
    /**
     * Created once per fragment instance, so it outlives view re-creation and the new RecyclerView
     * is attached to the same adapter.
     */
    private val detailAdapter by lazy {
        DetailAdapter(this).also {
            it.delegate = this
        }
    }
    private val logEvent by lazy { FirebaseLogEvent(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        // Runs once per fragment creation, not once per view, so a re-created view reuses the
        // loaded rows; LiveData observers added later still receive the current value.
        viewModel.update()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.detailRootRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@DetailFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = detailAdapter
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.detailSwipeRefresh)
            .setOnRefreshListener {
                viewModel.update()
                sendAnalytics()
            }
        // Tied to viewLifecycleOwner, so these observers are dropped when the view is destroyed
        // and do not stack up when it is created again.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer<Boolean> {
            showLoading(it)
        })
        // The adapter reads the rows from dataState, so each new list redraws them.
        viewModel.dataState.observe(viewLifecycleOwner, Observer { detailAdapter.notifyDataSetChanged() })
    }

    private fun showLoading(isLoading: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.detailSwipeRefresh)
            .isRefreshing = isLoading
        // The empty message is decided only once loading ends, from the adapter's count of the
        // current dataState list.
        if (!isLoading) {
            if (detailAdapter.itemCount == 0) requireView().findViewById<LinearLayout>(R.id.messageLayout).visibility =
                View.VISIBLE else requireView().findViewById<LinearLayout>(R.id.messageLayout).visibility =
                View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.toolbarMenuShare) {
            val shareIntent: Intent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            // Shares only the article URL, as plain text, through the system chooser.
            shareIntent.putExtra(Intent.EXTRA_TEXT, viewModel.articleUrl)
            context?.startActivity(Intent.createChooser(shareIntent, "Share With"))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun openDetail(id: String, articleUrl: String) {
        findNavController().navigate(
            DetailFragmentDirections.navigateToDetail(
                id,
                articleUrl
            )
        )
    }

    fun openListArticle(channelCode: String) {
        findNavController().navigate(
            DetailFragmentDirections.navigateToArticleList(channelCode, false)
        )
    }

    /**
     * Reads the view model's fields at the moment of the call and passes title for each of the
     * first three arguments.
     */
    fun sendAnalytics() {
        logEvent.eventSelectedArticle(
            viewModel.title,
            viewModel.title,
            viewModel.title,
            viewModel.authorName,
            viewModel.articleUrl,
            viewModel.keyword,
            viewModel.source,
            viewModel.pubDate,
            viewModel.channel,
            viewModel.subchannel,
            viewModel.editor
        )
    }

    override fun onCommentButtonClick(url: String) {
    }

}
