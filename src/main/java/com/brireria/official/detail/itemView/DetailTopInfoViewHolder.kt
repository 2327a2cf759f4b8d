/*
 * Fills the top block of a detail page from a TopInfo item: title, formatted date, caption, photo
 * source and image caption text. It loads the image with Glide and calls the fragment's analytics
 * on every bind. The image caption is revealed through a button that works once, tracked by
 * statusCaptionHide.
 */
package com.brireria.official.detail.itemView

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.brireria.official.R
import com.brireria.official.detail.DetailFragment
import com.brireria.official.detail.data.DetailItemUiModel
import com.brireria.official.utils.GlideApp
import com.brireria.official.utils.extensions.fromApiToDate
import com.brireria.official.utils.extensions.toDetailDate

class DetailTopInfoViewHolder(val fragment: DetailFragment, view: View) :
    DetailItemViewHolder(view) {
    /**
     * True until the button is tapped. It is never reset to true, so a rebound holder keeps its
     * earlier value.
     */
    var statusCaptionHide = true
    override fun onBind(data: DetailItemUiModel) {

        if (data is DetailItemUiModel.TopInfo) {
            itemView
                .findViewById<TextView>(R.id.detailTopInfoTitle)
                .text = data.title

            itemView
                .findViewById<TextView>(R.id.detailTopInfoDate)
                .text = data.pub_date.fromApiToDate()?.toDetailDate().toString()

            itemView
                .findViewById<TextView>(R.id.detailTopInfoCaption)
                .text = data.description

            itemView
                .findViewById<TextView>(R.id.detailTopInfoAuthor)
                .text = data.photo_source

            itemView
                .findViewById<TextView>(R.id.detailTopInfoImageCaption)
                .text = data.photo_caption

            val captionButton = itemView.findViewById<Button>(R.id.iconHideCaption)
            captionButton.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    // Only the hidden-to-shown change exists. The button is then GONE and cannot
                    // be tapped again.
                    if(statusCaptionHide){
                        itemView
                            .findViewById<TextView>(R.id.detailTopInfoImageCaption)
                            .visibility = View.VISIBLE
                        statusCaptionHide = false
                        captionButton.visibility = View.GONE
                    }
                }
            })

            val topInfoImageView = itemView.findViewById<ImageView>(R.id.detailTopInfoImage)

            GlideApp.with(itemView.context).load(data.image_url).into(topInfoImageView)

            // Runs on each bind, so rebinding this item after scrolling sends analytics again.
            fragment.sendAnalytics()
        }
    }

    override fun onRecycled() {}

}
