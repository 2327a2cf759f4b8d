/*
 * Gives one page of trending articles and its last-page flag, or a failure.
 */
package com.brireria.official.trending.data

interface TrendingDataSource {
    fun getData(
        page: String,
        onSuccess: (List<TrendingItemUiModel.ArticleListItem>?, Boolean?) -> Unit,
        onFailure: (Throwable) -> Unit
    )
}
