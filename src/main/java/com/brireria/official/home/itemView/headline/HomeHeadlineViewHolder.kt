/*
 * Hosts the headline carousel inside the home list. The pager adapter is made once per holder, and
 * each bind gives it the Headline items and moves the pager back to the middle.
 */
package com.brireria.official.home.itemView.headline

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.brireria.official.R
import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.home.itemView.HomeItemViewHolder

class HomeHeadlineViewHolder(
    view: View,
    onItemClickListener: (id: String, url: String) -> Unit
) : HomeItemViewHolder(view) {
    private val adapter = HomeHeadlinePagerAdapter { id, url -> onItemClickListener(id, url) }

    init {
        itemView.findViewById<ViewPager>(R.id.homeItemHeadlineRootViewPager).adapter = adapter
    }

    override fun onBind(data: HomeItemUiModel) {
        val castedData = data as? HomeItemUiModel.Headline ?: return

        adapter.update(castedData.items)

        itemView.findViewById<ViewPager>(R.id.homeItemHeadlineRootViewPager).run {
            clipToPadding = false
            // With clipToPadding off, the 220 px right padding lets part of the next card show.
            setPadding(0,0, 220, 0)
            // Starting at the middle leaves room to swipe both ways, and this happens again on
            // every bind.
            setCurrentItem(Int.MAX_VALUE/2, true)
        }
    }

    override fun onRecycled() {

    }
}
