/*
 * Binds a section header: when the model is a Header, its title becomes the header text, and any
 * other model leaves the view untouched.
 */
package com.brireria.official.detail.itemView

import android.view.View
import android.widget.TextView
import com.brireria.official.R
import com.brireria.official.detail.data.DetailItemUiModel

class DetailHeaderItemViewHolder(view: View) : DetailItemViewHolder(view) {

    override fun onBind(data: DetailItemUiModel) {
        (data as? DetailItemUiModel.Header)
            ?.run {
                itemView.findViewById<TextView>(R.id.itemHeaderTitle).text = title
            }
    }

    override fun onRecycled() {

    }
}
