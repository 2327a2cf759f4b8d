/*
 * Shows an item's tags as a two-column grid in the nested RecyclerView. Each bind builds a new
 * TagsAdapter and GridLayoutManager from the item.
 */
package com.brireria.official.detail.itemView

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brireria.official.R
import com.brireria.official.detail.DetailFragment
import com.brireria.official.detail.TagsAdapter
import com.brireria.official.detail.data.DetailItemUiModel

class DetailTagItemViewHolder(val fragment: DetailFragment, view: View) :
    DetailItemViewHolder(view) {
    override fun onBind(data: DetailItemUiModel) {
        // Unlike the other holders, this cast throws ClassCastException for any other model type
        // instead of ignoring it.
        val item = data as DetailItemUiModel.List_Tag
        val tagsAdapter = TagsAdapter(fragment, item.list_tag)
        val tagRecyclerView: RecyclerView =
            itemView.findViewById(R.id.tagRecyclerView)
        tagRecyclerView.layoutManager = GridLayoutManager(fragment.context, 2)
        tagRecyclerView.adapter = tagsAdapter
    }

    override fun onRecycled() {}
}
