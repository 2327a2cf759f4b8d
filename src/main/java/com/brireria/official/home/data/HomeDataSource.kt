/*
 * Defines a callback contract for loading one home page: success passes nullable headline, article
 * and video lists and a last-page flag, and failure passes the error.
 */
package com.brireria.official.home.data

interface HomeDataSource {
    fun getData(
        page: String,
        onSuccess: (
            headlineArticle: List<HomeItemUiModel.Headline.Item>?,
            recommendedArticles: List<HomeItemUiModel.ArticleListItem>?,
            recommendedVideos: List<HomeItemUiModel.VideoListItem>?,
            lastPage: Boolean?
        ) -> Unit,
        onFailure: (Throwable) -> Unit
    )
}
