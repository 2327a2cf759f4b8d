package com.brireria.official.sitemenu

import android.content.Intent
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
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The portal's sites (the Network tab). Tapping one makes it the active site.
 */
class SiteFragment : Fragment() {
    val viewModel: SiteViewModel by viewModel()

    private val siteAdapter by lazy { SiteAdapter(this) }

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
            adapter = siteAdapter
        }
        view.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh).setOnRefreshListener { viewModel.update() }
        siteAdapter.onEndListReached = { viewModel.loadmore() }
        viewModel.dataState.observe(viewLifecycleOwner, Observer { siteAdapter.update(it) })
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { showLoading(it) })
    }

    private fun showLoading(show: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh).isRefreshing = show
        if (!show) {
            requireView().findViewById<LinearLayout>(R.id.messageLayout).visibility =
                if (siteAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    fun goToVideoList() {
        findNavController().navigate(R.id.navigateToVideoList)
    }

    /**
     * The row stores the chosen site right after this returns, before the new main screen is
     * created, so that screen shows the chosen site's feed and logo.
     */
    fun changeSite() {
        startActivity(
            Intent(requireContext(), MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
