/*
 * Models each row a home list can show as a sealed hierarchy, so callers can branch over every row
 * kind with an exhaustive when. Each subtype reports a viewType integer taken from the nested
 * ViewType enum, which gives each kind a distinct number from 0 to 6.
 */
package com.brireria.official.home.data

sealed class HomeItemUiModel {
    /**
     * Fixed by each subclass from ViewType.intValue, so row kinds can be told apart as plain
     * integers.
     */
    abstract val viewType: Int

    data class DfpAd(
        val adUnitId: String
    ) : HomeItemUiModel() {
        override val viewType = ViewType.DFP_AD.intValue
    }

    data class FanAd(
        val placementId: String
    ) : HomeItemUiModel() {
        override val viewType = ViewType.FAN_AD.intValue
    }

    data class Headline(
        val items: List<Item>
    ) : HomeItemUiModel() {
        override val viewType = ViewType.HEADLINE.intValue

        /**
         * One headline entry with the same fields as ArticleListItem, but not a row itself; it
         * appears only inside a Headline.
         */
        data class Item(
            val id: String,
            val title: String,
            val channel: String,
            val photo_url: String,
            val pub_date: String,
            val url: String
        )
    }

    data class Header(
        val title: String
    ) : HomeItemUiModel() {
        override val viewType = ViewType.HEADER.intValue
    }

    data class ArticleListItem(
        val id: String,
        val title: String,
        val channel: String,
        val photo_url: String,
        val pub_date: String,
        val url: String
    ) : HomeItemUiModel() {
        override val viewType = ViewType.ARTICLE_LIST_ITEM.intValue
    }

    data class VideoListItem(
        val title: String,
        val youtubeVideoId: String
    ) : HomeItemUiModel() {
        override val viewType = ViewType.VIDEO_LIST_ITEM.intValue
    }

    /**
     * Unlike the other subtypes, viewType here is a constructor parameter that defaults to
     * LOAD_MORE, so every LoadMore() built without arguments equals every other one.
     */
    data class LoadMore(
        override val viewType: Int = ViewType.LOAD_MORE.intValue
    ) : HomeItemUiModel()

    /**
     * The numbers must stay distinct, because viewType is the only integer that separates one row
     * kind from another.
     */
    enum class ViewType(val intValue: Int) {
        DFP_AD(0),
        FAN_AD(1),
        HEADLINE(2),
        HEADER(3),
        ARTICLE_LIST_ITEM(4),
        VIDEO_LIST_ITEM(5),
        LOAD_MORE(6)
    }
}
