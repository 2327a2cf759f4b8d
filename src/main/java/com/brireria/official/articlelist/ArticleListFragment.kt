/*
 * Shows one paged article list for the channel given in the fragment's arguments, with
 * ArticleListViewModel injected by Koin. The first load starts in onCreate, so it runs once per
 * fragment instance and not each time the view is rebuilt. The view only wires the list,
 * swipe-refresh and load-more to the view model. Every call passes the same fromMenus and channel,
 * read lazily from the arguments, so the arguments must be set before onCreate.
 */
package com.brireria.official.articlelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.brireria.official.R
import com.brireria.official.detail.DetailFragmentDirections
import com.brireria.official.utils.extensions.showList
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The articles of a channel (from the menu: channel is its id) or of a tag (from the detail:
 * channel is the tag's URL).
 */
class ArticleListFragment : Fragment() {
    val viewModel: ArticleListViewModel by viewModel()

    /**
     * A missing channel argument becomes an empty string, not null.
     */
    private val channel: String by lazy { requireArguments().getString("channel").orEmpty() }
    private val fromMenus: Boolean by lazy { requireArguments().getBoolean("fromMenus") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists; the result lands in dataState, which is handed to showList
        // once the view is created.
        viewModel.update(fromMenus, channel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The two lambdas reload from the first page and fetch the next page, both for the same
        // channel and origin.
        showList(R.id.listRecyclerView, R.id.listSwipeRefresh, ArticleListAdapter(this), viewModel.dataState, viewModel.loadingState,
            { viewModel.update(fromMenus, channel) }, { viewModel.loadmore(fromMenus, channel) })
    }

    /**
     * Reached from article rows through the adapter; navigates to detail with the tapped article's
     * id and url.
     */
    fun openDetail(id: String, url: String) {
        findNavController().navigate(DetailFragmentDirections.navigateToDetail(id, url))
    }
}
