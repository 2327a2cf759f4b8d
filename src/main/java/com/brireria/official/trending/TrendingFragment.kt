package com.brireria.official.trending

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

class TrendingFragment : Fragment() {
    val viewModel: TrendingViewModel by viewModel()

    private val trendingAdapter by lazy { TrendingAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.update()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_trending, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.trendingRecyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = trendingAdapter
        }
        view.findViewById<SwipeRefreshLayout>(R.id.trendingSwipeRefresh).setOnRefreshListener { viewModel.update() }
        trendingAdapter.onEndListReached = { viewModel.loadmore() }
        viewModel.dataState.observe(viewLifecycleOwner, Observer { trendingAdapter.update(it) })
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { showLoading(it) })
    }

    private fun showLoading(show: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.trendingSwipeRefresh).isRefreshing = show
        if (!show) {
            requireView().findViewById<LinearLayout>(R.id.messageLayout).visibility =
                if (trendingAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    fun openDetail(id: String, url: String) {
        findNavController().navigate(DetailFragmentDirections.navigateToDetail(id, url))
    }
}
