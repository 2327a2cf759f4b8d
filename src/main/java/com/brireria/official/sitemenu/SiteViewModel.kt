/*
 * Plugs SiteDataSource into PagedViewModel, which does the paging. An onSuccess that takes
 * List<SiteItemUiModel> is accepted where one taking List<SiteMenu> is expected.
 */
package com.brireria.official.sitemenu

import com.brireria.official.sitemenu.data.SiteDataSource
import com.brireria.official.sitemenu.data.SiteItemUiModel
import com.brireria.official.utils.PagedViewModel

class SiteViewModel(private val dataSource: SiteDataSource) : PagedViewModel<SiteItemUiModel>(SiteItemUiModel.LoadMore()) {
    override fun getData(page: String, onSuccess: (List<SiteItemUiModel>?, Boolean?) -> Unit, onFailure: (Throwable) -> Unit) =
        dataSource.getData(page, onSuccess, onFailure)
}
