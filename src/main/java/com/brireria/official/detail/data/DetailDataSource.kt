/*
 * Declares the single call through which detail data arrives, reported through either a success or
 * a failure callback.
 */
package com.brireria.official.detail.data

import com.brireria.official.detail.data.DetailItemUiModel.ArticleListItem
import com.brireria.official.detail.data.DetailItemUiModel.AuthorInfo
import com.brireria.official.detail.data.DetailItemUiModel.List_Tag
import com.brireria.official.detail.data.DetailItemUiModel.Source
import com.brireria.official.detail.data.DetailItemUiModel.TopInfo

interface DetailDataSource {
    /**
     * onSuccess receives, in order, top info, content items, authors, related articles, sources,
     * tags and editor name; only the content list is non-null.
     */
    fun getData(onSuccess: (TopInfo?, List<DetailItemUiModel>, List<AuthorInfo>?,List<ArticleListItem>? , List<Source>? , List_Tag? , String?) -> Unit, onFailure: (Throwable) -> Unit)
}
