package com.brireria.official.videolist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brireria.official.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoListFragment : Fragment() {
    val viewModel: VideoListViewModel by viewModel()

    private val videoListAdapter by lazy { VideoListAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.update()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.listRecyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = videoListAdapter
        }
        view.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh).setOnRefreshListener { viewModel.update() }
        videoListAdapter.onEndListReached = { viewModel.loadmore() }
        viewModel.dataState.observe(viewLifecycleOwner, Observer { videoListAdapter.update(it) })
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { showLoading(it) })
    }

    private fun showLoading(show: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh).isRefreshing = show
        if (!show) {
            requireView().findViewById<LinearLayout>(R.id.messageLayout).visibility =
                if (videoListAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }
}
