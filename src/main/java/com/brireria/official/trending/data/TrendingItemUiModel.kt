/*
 * Rows of the trending list: complete articles with every field non-null, and a load-more marker.
 * PagedViewModel removes the marker by equality, and as a data class with a default value, any two
 * default LoadMore instances are equal.
 */
package com.brireria.official.trending.data

sealed class TrendingItemUiModel {
    abstract val viewType: Int

    enum class ViewType(val intValue: Int) {
        ARTICLE_LIST_ITEM(0),
        LOAD_MORE(1)
    }

    data class ArticleListItem(
        val id: String,
        val title: String,
        val channel: String,
        val photo_url: String,
        val pub_date: String,
        val url: String
    ) : TrendingItemUiModel() {
        override val viewType: Int = ViewType.ARTICLE_LIST_ITEM.intValue
    }

    data class LoadMore(override val viewType: Int = ViewType.LOAD_MORE.intValue) : TrendingItemUiModel()
}
