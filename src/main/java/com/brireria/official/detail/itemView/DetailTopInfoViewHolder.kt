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
     * Held on the holder, not the item, so after one reveal the caption stays revealed when the
     * holder is rebound.
     */
    var statusCaptionHide = true
    override fun onBind(data: DetailItemUiModel) {

        if (data is DetailItemUiModel.TopInfo) {
            val item = data
            val topInfoLayout = itemView
            topInfoLayout
                .findViewById<TextView>(R.id.detailTopInfoTitle)
                .text = item.title

            topInfoLayout
                .findViewById<TextView>(R.id.detailTopInfoDate)
                .text = item.pub_date.fromApiToDate()?.toDetailDate().toString()

            topInfoLayout
                .findViewById<TextView>(R.id.detailTopInfoCaption)
                .text = item.description

            topInfoLayout
                .findViewById<TextView>(R.id.detailTopInfoAuthor)
                .text = item.photo_source

            topInfoLayout
                .findViewById<TextView>(R.id.detailTopInfoImageCaption)
                .text = item.photo_caption

            val btnMute = topInfoLayout.findViewById<Button>(R.id.iconHideCaption)
            // The button reveals the caption only once and then hides itself; nothing in this
            // holder hides the caption again.
            btnMute.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    if(statusCaptionHide){
                        topInfoLayout
                            .findViewById<TextView>(R.id.detailTopInfoImageCaption)
                            .visibility = View.VISIBLE
                        statusCaptionHide = false
                        btnMute.visibility = View.GONE
                    }
                }
            })

            val topInfoImageView = topInfoLayout.findViewById<ImageView>(R.id.detailTopInfoImage)

            // Glide cancels any earlier request into this ImageView, so a rebind cannot show the
            // previous item's image.
            GlideApp.with(itemView.context).load(item.image_url).into(topInfoImageView)

            // Runs on every bind, so scrolling the top info back into view sends analytics again.
            fragment.sendAnalytics()
        }
    }

    override fun onRecycled() {}

}
