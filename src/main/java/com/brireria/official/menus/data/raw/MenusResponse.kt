package com.brireria.official.menus.data.raw

import com.google.gson.annotations.SerializedName
import com.brireria.official.menus.data.MenusItemUiModel

/**
 * One channel of the menu with its sub-channels. Entries without id or name are dropped.
 */
data class MenusResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("submenu") val submenu: List<MenusResponse>?
) {
    fun toUiModel(): MenusItemUiModel.ParentMenu? {
        return MenusItemUiModel.ParentMenu(
            id ?: return null,
            name ?: return null,
            submenu?.mapNotNull { sub -> MenusItemUiModel.SubMenu(sub.id ?: return@mapNotNull null, sub.name ?: return@mapNotNull null) }
        )
    }
}
