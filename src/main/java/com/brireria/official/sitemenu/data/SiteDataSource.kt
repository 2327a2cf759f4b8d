/*
 * Gives one page of sites and whether it is the last, or a failure.
 */
package com.brireria.official.sitemenu.data

interface SiteDataSource {
    fun getData(
        page: String,
        onSuccess: (List<SiteItemUiModel.SiteMenu>?, Boolean?) -> Unit,
        onFailure: (Throwable) -> Unit
    )
}
