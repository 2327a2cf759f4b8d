/*
 * Shows each Tag as an inflated tag card labelled with the tag name, and forwards a tap on the
 * label to the owning DetailFragment with that tag's url.
 */
package com.brireria.official.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brireria.official.R
import com.brireria.official.detail.data.DetailItemUiModel

/*
Adapter for the tag list RecyclerView
 */
class TagsAdapter(val fragment: DetailFragment, val data: List<DetailItemUiModel.Tag>) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(fragment.context).inflate(R.layout.cardview_tag_item,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tagName.text = data[position].name
        holder.tagName.setOnClickListener {
                // Reads data at the position captured when the item was bound, so the list must
                // not change without rebinding.
                fragment.openListArticle(data[position].url)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
