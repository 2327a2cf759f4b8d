/*
 * Delivers the parent menus through onSuccess, or a Throwable through onFailure.
 */
package com.brireria.official.menus.data

interface MenusDataSource {
    fun getData(onSuccess: (List<MenusItemUiModel.ParentMenu>?) -> Unit, onFailure: (Throwable) -> Unit)
}
