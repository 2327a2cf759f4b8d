/*
 * Fills an article's creator block from an ArtikelInfo model. The penulis, editor and sumber
 * values each go into their own TextView, after a label string and one space. The three are
 * handled the same way and on their own, so an empty value hides only its own line.
 */
package com.brireria.official.detail.itemView

import android.view.View
import android.widget.TextView
import com.brireria.official.R
import com.brireria.official.detail.DetailFragment
import com.brireria.official.detail.data.DetailItemUiModel

class DetailAuthorViewHolder(val fragment: DetailFragment, view: View) :
    DetailItemViewHolder(view) {

    override fun onBind(data: DetailItemUiModel) {

        if (data is DetailItemUiModel.ArtikelInfo) {
            // A null value skips its block entirely, so the view keeps whatever text and
            // visibility it already had. An empty string hides the line instead.
            data.penulis?.let {
                if (it.isEmpty()) {
                    itemView.findViewById<TextView>(R.id.detailItemCreatorWriter).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.detailItemCreatorWriter).text =
                        itemView.context.getString(R.string.detail_item_creator_writer_text) + " " + it
                    // Visibility is set back to VISIBLE because a recycled view may have been
                    // hidden by an earlier empty value.
                    itemView.findViewById<TextView>(R.id.detailItemCreatorWriter).visibility = View.VISIBLE
                }
            }
            data.editor?.let {
                if (it.isEmpty()) {
                    itemView.findViewById<TextView>(R.id.detailItemEditorName).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.detailItemEditorName).text =
                        itemView.context.getString(R.string.detail_item_editor_name_text) + " " + it
                    itemView.findViewById<TextView>(R.id.detailItemEditorName).visibility = View.VISIBLE

                }
            }
            data.sumber?.let {
                if (it.isEmpty()) {
                    itemView.findViewById<TextView>(R.id.detailItemSourceName).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.detailItemSourceName).text =
                        itemView.context.getString(R.string.detail_item_source_name_text) + " " + it
                    itemView.findViewById<TextView>(R.id.detailItemSourceName).visibility = View.VISIBLE

                }
            }
        }

    }

    override fun onRecycled() {

    }
}
