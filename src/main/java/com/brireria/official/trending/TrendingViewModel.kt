/*
 * Connects TrendingDataSource to PagedViewModel, which owns the paging and the trailing load-more
 * item. The callback typed for TrendingItemUiModel is accepted where ArticleListItem lists are
 * delivered.
 */
package com.brireria.official.trending

import com.brireria.official.trending.data.TrendingDataSource
import com.brireria.official.trending.data.TrendingItemUiModel
import com.brireria.official.utils.PagedViewModel

class TrendingViewModel(private val dataSource: TrendingDataSource) :
    PagedViewModel<TrendingItemUiModel>(TrendingItemUiModel.LoadMore()) {
    override fun getData(page: String, onSuccess: (List<TrendingItemUiModel>?, Boolean?) -> Unit, onFailure: (Throwable) -> Unit) =
        dataSource.getData(page, onSuccess, onFailure)
}
