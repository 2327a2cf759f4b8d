/*
 * Base for home list rows: subclasses fill the row from a HomeItemUiModel in onBind and tidy up in
 * onRecycled.
 */
package com.brireria.official.home.itemView

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brireria.official.home.data.HomeItemUiModel

abstract class HomeItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun onBind(data: HomeItemUiModel)
    abstract fun onRecycled()
}
