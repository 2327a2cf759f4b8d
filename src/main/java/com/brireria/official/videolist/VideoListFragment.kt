/*
 * Shows the video list screen. The first load starts when the fragment is created, and once the
 * view exists, showList connects the shared list layout to the view model's data, its loading
 * flag, and its refresh and next-page calls.
 */
package com.brireria.official.videolist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brireria.official.R
import com.brireria.official.utils.extensions.showList
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoListFragment : Fragment() {
    val viewModel: VideoListViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because this runs in onCreate rather than onViewCreated, the load happens once per
        // fragment instance, not each time the view is rebuilt.
        viewModel.update()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showList(R.id.listRecyclerView, R.id.listSwipeRefresh, VideoListAdapter(), viewModel.dataState, viewModel.loadingState,
            viewModel::update, viewModel::loadmore)
    }
}
