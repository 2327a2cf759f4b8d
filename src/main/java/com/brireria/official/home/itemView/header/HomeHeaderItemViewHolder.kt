/*
 * Shows a Header model's title in a section header row. Other model types are ignored, and
 * recycling needs no cleanup.
 */
package com.brireria.official.home.itemView.header

import android.view.View
import android.widget.TextView

import com.brireria.official.R
import com.brireria.official.home.data.HomeItemUiModel
import com.brireria.official.home.itemView.HomeItemViewHolder

class HomeHeaderItemViewHolder(view: View) : HomeItemViewHolder(view) {

    override fun onBind(data: HomeItemUiModel) {
        val castedData = data as? HomeItemUiModel.Header ?: return

        itemView.findViewById<TextView>(R.id.itemHeaderTitle).text = castedData.title
    }

    override fun onRecycled() {

    }
}
