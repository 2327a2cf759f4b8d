/*
 * Rows of the menu list: parent channels, their sub-channels and an error message. Each row
 * returns a fixed viewType int that the list uses to pick a layout.
 */
package com.brireria.official.menus.data

sealed class MenusItemUiModel {
    abstract val viewType: Int

    /**
     * These intValue numbers are what rows return as viewType, so they must stay distinct.
     */
    enum class ViewType(val intValue: Int) {
        PARENT_MENU(0),
        SUB_MENU(1),
        ERROR_MESSAGE(2)
    }

    /** id is the channel that the menu's article list loads. */
    data class ParentMenu(
        val id: String,
        val name: String,
        val submenu: List<SubMenu>?
    ) : MenusItemUiModel() {
        override val viewType: Int = ViewType.PARENT_MENU.intValue
    }

    data class SubMenu(
        val id: String,
        val name: String
    ) : MenusItemUiModel() {
        override val viewType: Int = ViewType.SUB_MENU.intValue
    }

    data class Error_Message(
        val text: String
    ) : MenusItemUiModel() {
        override val viewType: Int = ViewType.ERROR_MESSAGE.intValue
    }
}
