/*
 * Fetches one page of list items and reports them, or an error, through callbacks.
 */
package com.brireria.official.articlelist.data

interface ArticleListDataSource {
    fun getData(
        fromMenus: Boolean,
        page: String,
        id: String,
        onSuccess: (List<ArticleListItemUiModel>?, Boolean?) -> Unit,
        onFailure: (Throwable) -> Unit
    )
}
