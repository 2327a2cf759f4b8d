/*
 * Abstract row holder whose subclasses bind a SiteItemUiModel in onBind and handle recycling in
 * onRecycled.
 */
package com.brireria.official.sitemenu.itemView

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brireria.official.sitemenu.data.SiteItemUiModel

abstract class SiteItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun onBind(data: SiteItemUiModel)
    abstract fun onRecycled()
}
