/*
 * Supplies the pages of the headline carousel, cycling through one list of headline items so the
 * pager seems to have no end. Each page is a newly inflated card whose text, thumbnail and click
 * handler come from the item at its position. update swaps in a new list and makes every page be
 * rebuilt.
 */
package com.brireria.official.home.itemView.headline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.brireria.official.R
import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.utils.GlideApp

class HomeHeadlinePagerAdapter(
    val onItemClickListener: (id: String, url: String) -> Unit
) : PagerAdapter() {
    private val headlineItems = mutableListOf<HomeItemUiModel.Headline.Item>()

    /**
     * Reporting Int.MAX_VALUE pages lets the pager scroll far in either direction, and each
     * position maps back to a real item by modulo.
     */
    override fun getCount(): Int = Int.MAX_VALUE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(container.context)
        val rootView = layoutInflater.inflate(R.layout.cardview_home_headline_item, container, false)
        if (headlineItems.size != 0) {
            // With three items, position 1073741823 gives index 0 and the next position gives
            // index 1.
            val currData = headlineItems[position % headlineItems.size]
            rootView.findViewById<TextView>(R.id.homeItemHeadlineItemChannel).text = currData.channel
            rootView.findViewById<TextView>(R.id.homeItemHeadlineItemTitle).text = currData.title
            rootView.setOnClickListener { onItemClickListener(currData.id, currData.url) }
            GlideApp.with(container.context)
                .load(headlineItems[position % headlineItems.size].photo_url)
                .into(rootView.findViewById<ImageView>(R.id.homeItemHeadlineItemThumbnail))
            container.addView(rootView, 0)
        }
        return rootView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * instantiateItem returns the page view itself as its key, so a view matches only its own key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * Every page is made again after update, so none keeps the old list's content.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    fun update(newHeadlineItems: List<HomeItemUiModel.Headline.Item>) {
        headlineItems.clear()
        headlineItems.addAll(newHeadlineItems)
        notifyDataSetChanged()
    }
}
