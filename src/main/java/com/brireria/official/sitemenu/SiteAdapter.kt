package com.brireria.official.sitemenu

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brireria.official.R
import com.brireria.official.sitemenu.data.SiteItemUiModel
import com.brireria.official.sitemenu.itemView.SiteItemViewHolder
import com.brireria.official.sitemenu.itemView.SiteLoadMoreItemViewHolder
import com.brireria.official.sitemenu.itemView.SiteMenuItemViewHolder
import com.brireria.official.utils.extensions.inflate

class SiteAdapter(private val fragment: SiteFragment) : RecyclerView.Adapter<SiteItemViewHolder>() {
    private val items = mutableListOf<SiteItemUiModel>()
    var onEndListReached: (() -> Unit)? = null
    private var endReported = false

    fun update(newItems: List<SiteItemUiModel>) {
        items.clear()
        items.addAll(newItems)
        endReported = false
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteItemViewHolder =
        if (viewType == SiteItemUiModel.ViewType.SITE_MENU.intValue) {
            SiteMenuItemViewHolder(fragment, parent.context.inflate(R.layout.cardview_site_item, parent))
        } else {
            SiteLoadMoreItemViewHolder(parent.context.inflate(R.layout.cardview_load_more, parent))
        }

    override fun onBindViewHolder(holder: SiteItemViewHolder, position: Int) {
        holder.onBind(items[position])
        if (items[position] is SiteItemUiModel.LoadMore && !endReported) {
            endReported = true
            onEndListReached?.invoke()
        }
    }

    override fun onViewRecycled(holder: SiteItemViewHolder) = holder.onRecycled()
}
