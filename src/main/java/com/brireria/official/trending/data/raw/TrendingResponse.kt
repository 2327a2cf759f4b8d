/*
 * Gson model of a trending page in the article lists' shape. toUiModel converts each ArticleList
 * with its own toUiModel and then copies the six fields into a trending row; mapNotNull drops any
 * article whose conversion gives null.
 */
package com.brireria.official.trending.data.raw

import com.google.gson.annotations.SerializedName
import com.brireria.official.articlelist.data.raw.ArticleList
import com.brireria.official.trending.data.TrendingItemUiModel

/**
 * Trending articles come in the article lists' shape.
 */
data class TrendingResponse(
    @SerializedName("result") val result: List<ArticleList>?,
    @SerializedName("last_page") val last_page: Boolean?
) {
    fun toUiModel() = result?.mapNotNull { article ->
        article.toUiModel()?.run { TrendingItemUiModel.ArticleListItem(id, title, channel, photo_url, pub_date, url) }
    }
}
