/*
 * Holder for the load-more row; both hooks are empty, so binding and recycling change nothing.
 */
package com.brireria.official.sitemenu.itemView

import android.view.View

import com.brireria.official.sitemenu.data.SiteItemUiModel

class SiteLoadMoreItemViewHolder(view: View) : SiteItemViewHolder(view) {

    override fun onBind(data: SiteItemUiModel) {
    }

    override fun onRecycled() {
    }
}
