package com.brireria.official.utils.extensions

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brireria.official.R
import com.brireria.official.utils.EndlessAdapter

/**
 * Joins a list screen's view, as HomeFragment does: the rows, pull to refresh, the next page at the
 * end of the list, and the empty message when loading ends with no rows.
 */
fun <T> Fragment.showList(
    listId: Int,
    refreshId: Int,
    adapter: EndlessAdapter<T, *>,
    data: LiveData<List<T>>,
    loading: LiveData<Boolean>,
    refresh: () -> Unit,
    loadMore: () -> Unit
) {
    val view = requireView()
    view.findViewById<RecyclerView>(listId).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        this.adapter = adapter
    }
    val swipeRefresh = view.findViewById<SwipeRefreshLayout>(refreshId)
    swipeRefresh.setOnRefreshListener { refresh() }
    adapter.setOnEndListReached(loadMore)
    data.observe(viewLifecycleOwner, Observer { adapter.update(it) })
    loading.observe(viewLifecycleOwner, Observer { isLoading ->
        swipeRefresh.isRefreshing = isLoading
        if (!isLoading) {
            view.findViewById<LinearLayout>(R.id.messageLayout).visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    })
}
