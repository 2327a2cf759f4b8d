package com.brireria.official.sitemenu.data

sealed class SiteItemUiModel {
    abstract val viewType: Int

    enum class ViewType(val intValue: Int) {
        SITE_MENU(0),
        LOAD_MORE(1)
    }

    /** The entry named "video" opens the video list instead of switching site. */
    data class SiteMenu(
        val name: String?,
        val alias: String?,
        val logo: String?,
        val logo_nightmode: String?
    ) : SiteItemUiModel() {
        override val viewType: Int = ViewType.SITE_MENU.intValue
    }

    data class LoadMore(override val viewType: Int = ViewType.LOAD_MORE.intValue) : SiteItemUiModel()
}
