/*
 * Gson model of one page of sites. Unlike the menu and feed models, toUiModel never returns null:
 * every field, null or not, is copied into a SiteMenu, so rows must cope with missing names and
 * logos.
 */
package com.brireria.official.sitemenu.data.raw

import com.google.gson.annotations.SerializedName
import com.brireria.official.sitemenu.data.SiteItemUiModel

data class SiteResponse(
    @SerializedName("result") val result: List<Site>?,
    @SerializedName("last_page") val last_page: Boolean?
) {
    data class Site(
        @SerializedName("name") val name: String?,
        @SerializedName("alias") val alias: String?,
        @SerializedName("logo") val logo: String?,
        @SerializedName("logo_nightmode") val logo_nightmode: String?
    ) {
        fun toUiModel() = SiteItemUiModel.SiteMenu(name, alias, logo, logo_nightmode)
    }
}
