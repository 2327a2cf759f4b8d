/*
 * Binds one site menu card. Tapping the card either opens the video list or switches the active
 * site and stores that site's alias and both logos in SharedPreferences. The card image is loaded
 * with Glide from the night or day logo, chosen by the dark mode setting. Only the SiteMenu model
 * is handled.
 */
package com.brireria.official.sitemenu.itemView

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.brireria.official.R
import com.brireria.official.sitemenu.SiteFragment
import com.brireria.official.sitemenu.data.SiteItemUiModel
import com.brireria.official.utils.GlideApp
import com.brireria.official.utils.SharedPreferences

class SiteMenuItemViewHolder (private val fragment: SiteFragment, view: View) : SiteItemViewHolder(view){

    override fun onBind(data: SiteItemUiModel) {
        // Other SiteItemUiModel kinds skip binding entirely, so the view keeps whatever a previous
        // bind put there.
        if (data is SiteItemUiModel.SiteMenu) {
            itemView.findViewById<CardView>(R.id.card_view).apply {
                setOnClickListener{
                    // Matching ignores case, so "Video" and "VIDEO" both open the video list; name
                    // must be non-null when the card is tapped, since !! throws otherwise.
                    when(data.name!!.toLowerCase()){
                        "video" -> {
                            fragment.goToVideoList()
                        }
                        else ->{
                            // The preferences below are written only after changeSite returns.
                            fragment.changeSite()

                            //Update shared preferences to current selected site
                            SharedPreferences.activeSite = data.alias
                            SharedPreferences.logoSiteNightMode = data.logo_nightmode
                            SharedPreferences.logoSite = data.logo
                        }
                    }
                }
            }
            // The logo is picked at bind time, so a dark mode change shows up only when the row is
            // bound again.
            if (SharedPreferences.darkMode) {
                GlideApp.with(fragment.requireContext())
                    .load(data.logo_nightmode)
                    .placeholder(R.drawable.ic_brireria)
                    .centerCrop()
                    .fitCenter()
                    .into(itemView.findViewById<ImageView>(R.id.siteimage))
            } else {
                GlideApp.with(fragment.requireContext())
                    .load(data.logo)
                    .placeholder(R.drawable.ic_brireria)
                    .centerCrop()
                    .fitCenter()
                    .into(itemView.findViewById<ImageView>(R.id.siteimage))
            }


        }
    }

    override fun onRecycled() {
    }
}
