/*
 * Shows the paged trending list. Loading starts in onCreate, once per fragment instance. The view
 * then connects the list, refresh and load-more to TrendingViewModel through showList, and
 * openDetail is how article rows reach the detail screen.
 */
package com.brireria.official.trending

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

class TrendingFragment : Fragment() {
    val viewModel: TrendingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.update()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_trending, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the trending layout's own recycler and refresh ids, not those of the shared list
        // layout.
        showList(R.id.trendingRecyclerView, R.id.trendingSwipeRefresh, TrendingAdapter(this),
            viewModel.dataState, viewModel.loadingState, viewModel::update, viewModel::loadmore)
    }

    fun openDetail(id: String, url: String) {
        findNavController().navigate(DetailFragmentDirections.navigateToDetail(id, url))
    }
}
