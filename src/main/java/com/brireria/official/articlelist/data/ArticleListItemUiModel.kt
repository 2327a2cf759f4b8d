/*
 * Models list rows as a closed set of item kinds, each tagged with an integer view type that
 * ViewType.from maps back to its enum constant.
 */
package com.brireria.official.articlelist.data

sealed class ArticleListItemUiModel {
    abstract val viewType: Int

    enum class ViewType(val intValue: Int) {
        ARTICLE_LIST_ITEM(0),
        VIDEO_LIST_ITEM(1),
        LOAD_MORE(2);

        companion object {
            /**
             * Throws NoSuchElementException when no constant has the given value, for example
             * from(3).
             */
            fun from(value: Int): ViewType = values().first { value == it.intValue }
        }
    }

    data class ArticleListItem(
        val id: String,
        val title: String,
        val channel: String,
        val photo_url: String,
        val pub_date: String,
        val url: String
    ) : ArticleListItemUiModel() {
        override val viewType: Int = ViewType.ARTICLE_LIST_ITEM.intValue
    }

    data class VideoListItem(
        val title: String,
        val youtubeVideoId: String
    ) : ArticleListItemUiModel() {
        override val viewType: Int = ViewType.VIDEO_LIST_ITEM.intValue
    }

    data class LoadMore(override val viewType: Int = ViewType.LOAD_MORE.intValue) :
        ArticleListItemUiModel()

}
