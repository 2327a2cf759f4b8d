/*
 * Shows the site list as site rows followed by a load-more row. The viewType int on each item
 * chooses between the two holders. Site rows receive the SiteFragment, and EndlessAdapter uses
 * isLoadMore to request the next page once per list.
 */
package com.brireria.official.sitemenu

import android.view.ViewGroup
import com.brireria.official.R
import com.brireria.official.sitemenu.data.SiteItemUiModel
import com.brireria.official.sitemenu.itemView.SiteItemViewHolder
import com.brireria.official.sitemenu.itemView.SiteLoadMoreItemViewHolder
import com.brireria.official.sitemenu.itemView.SiteMenuItemViewHolder
import com.brireria.official.utils.EndlessAdapter
import com.brireria.official.utils.extensions.inflate

class SiteAdapter(private val fragment: SiteFragment) : EndlessAdapter<SiteItemUiModel, SiteItemViewHolder>() {
    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * Only SITE_MENU is tested; every other int gives the load-more holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteItemViewHolder =
        if (viewType == SiteItemUiModel.ViewType.SITE_MENU.intValue) {
            SiteMenuItemViewHolder(fragment, parent.context.inflate(R.layout.cardview_site_item, parent))
        } else {
            SiteLoadMoreItemViewHolder(parent.context.inflate(R.layout.cardview_load_more, parent))
        }

    override fun isLoadMore(item: SiteItemUiModel) = item is SiteItemUiModel.LoadMore

    override fun bind(holder: SiteItemViewHolder, item: SiteItemUiModel) = holder.onBind(item)

    override fun onViewRecycled(holder: SiteItemViewHolder) = holder.onRecycled()
}
