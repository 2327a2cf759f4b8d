package com.brireria.official.sitemenu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.brireria.official.MainActivity
import com.brireria.official.R
import com.brireria.official.utils.SharedPreferences
import com.brireria.official.utils.extensions.showList
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The portal's sites (the Network tab). Tapping one makes it the active site.
 */
class SiteFragment : Fragment() {
    val viewModel: SiteViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.update()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showList(R.id.listRecyclerView, R.id.listSwipeRefresh, SiteAdapter(this), viewModel.dataState, viewModel.loadingState,
            viewModel::update, viewModel::loadmore)
    }

    fun goToVideoList() {
        findNavController().navigate(R.id.navigateToVideoList)
    }

    /**
     * The row stores the chosen site right after this returns, before the new main screen is
     * created, so that screen shows the chosen site's feed and logo. A logo ad belongs to the old
     * site's campaign, so it goes; the new site's campaign is fetched by the new screen.
     */
    fun changeSite() {
        SharedPreferences.logoAds = ""
        startActivity(
            Intent(requireContext(), MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
