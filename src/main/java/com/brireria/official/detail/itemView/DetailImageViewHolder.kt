/*
 * Binds an article image row: Glide loads the model's image url into the ImageView, and the author
 * and caption are shown as plain text.
 */
package com.brireria.official.detail.itemView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brireria.official.R
import com.brireria.official.detail.DetailFragment
import com.brireria.official.detail.data.DetailItemUiModel
import com.brireria.official.utils.GlideApp

class DetailImageViewHolder(var fragment: DetailFragment, view: View) :
    DetailItemViewHolder(view) {

    override fun onBind(data: DetailItemUiModel) {

        if (data is DetailItemUiModel.Image) {
            // Glide is tied to the fragment's context. A new load into the same ImageView replaces
            // any earlier request for it, which matters when the row is recycled.
            GlideApp.with(fragment.context!!).load(data.imageUrl)
                .into(itemView.findViewById<ImageView>(R.id.detailItemImageView))
            itemView.findViewById<TextView>(R.id.detailItemImageAuthor).text = data.author
            itemView.findViewById<TextView>(R.id.detailItemImageCaption).text = data.caption
        }


    }

    override fun onRecycled() {

    }
}
