package com.brireria.official.articlelist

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
import com.brireria.official.R
import com.brireria.official.detail.DetailFragmentDirections
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The articles of a channel (from the menu: channel is its id) or of a tag (from the detail:
 * channel is the tag's URL).
 */
class ArticleListFragment : Fragment() {
    val viewModel: ArticleListViewModel by viewModel()

    private val channel: String by lazy { requireArguments().getString("channel").orEmpty() }
    private val fromMenus: Boolean by lazy { requireArguments().getBoolean("fromMenus") }

    private val articleListAdapter by lazy { ArticleListAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.update(fromMenus, channel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.listRecyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = articleListAdapter
        }
        view.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh).setOnRefreshListener { viewModel.update(fromMenus, channel) }
        articleListAdapter.onEndListReached = { viewModel.loadmore(fromMenus, channel) }
        viewModel.dataState.observe(viewLifecycleOwner, Observer { articleListAdapter.update(it) })
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { showLoading(it) })
    }

    private fun showLoading(show: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh).isRefreshing = show
        if (!show) {
            requireView().findViewById<LinearLayout>(R.id.messageLayout).visibility =
                if (articleListAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    fun openDetail(id: String, url: String) {
        findNavController().navigate(DetailFragmentDirections.navigateToDetail(id, url))
    }
}
