/*
 * Defines the closed set of rows that an article detail screen can show, each a data class holding
 * that row's fields. Every subclass fixes viewType to the intValue of one ViewType entry, so code
 * holding a mixed list of these items can switch on a single integer to pick a layout. Because the
 * class is sealed, a when over its subclasses can be exhaustive.
 */
package com.brireria.official.detail.data

/**
 * Item pada halaman detail artikel.
 */
sealed class DetailItemUiModel {

    /**
     * Set once in each subclass from ViewType, and no two subclasses share a value: Tag gives 10,
     * List_Tag gives 11.
     */
    abstract val viewType: Int

    /**
     * The intValue numbers run from 0 to 13 with no gaps or repeats, and each entry is used by
     * exactly one subclass. A new item type needs a new entry with an unused number.
     */
    enum class ViewType(val intValue: Int) {
        DFP_AD(0),
        FAN_AD(1),
        TOP_INFO(2),
        CONTENT(3),
        AUTHOR(4),
        HEADER(5),
        ARTICLE_LIST_ITEM(6),
        SOURCE(7),
        IMAGE(8),
        EMBED(9),
        TAG(10),
        LIST_TAG(11),
        VIDEO(12),
        AUTHORINFO(13)
    }

    data class DfpAd(
        val adUnitId: String
    ) : DetailItemUiModel() {
        override val viewType: Int = ViewType.DFP_AD.intValue
    }

    data class FanAd(
        val placementId: String
    ) : DetailItemUiModel() {
        override val viewType: Int = ViewType.FAN_AD.intValue
    }

    data class TopInfo(
        val image_url: String,
        val title: String,
        val pub_date: String,
        val description: String,
        val channel: String,
        val sub_channel: String,
        val keyword: String,
        val photo_source: String,
        val photo_caption: String,
        val url: String,
        val published_by: String
    ) : DetailItemUiModel() {
        override val viewType: Int = ViewType.TOP_INFO.intValue
    }

    data class Header(
        val title: String
    ) : DetailItemUiModel() {
        override val viewType: Int = ViewType.HEADER.intValue
    }

    data class Content(
        val content: String
    ) : DetailItemUiModel() {
        override val viewType: Int = ViewType.CONTENT.intValue
    }

    data class ArtikelInfo(
        val penulis: String?,
        val editor: String?,
        val sumber: String?
    ) : DetailItemUiModel() {
        /**
         * ArtikelInfo maps to AUTHOR (4), while AuthorInfo uses AUTHORINFO (13), so they count as
         * two different row kinds. Any of its three fields may be null.
         */
        override val viewType: Int = ViewType.AUTHOR.intValue
    }

    data class AuthorInfo(
        val name: String?
    ) : DetailItemUiModel() {
        override val viewType: Int = ViewType.AUTHORINFO.intValue
    }

    data class ArticleListItem(
        val id: String,
        val title: String,
        val url: String
    ) : DetailItemUiModel() {
        override val viewType: Int = ViewType.ARTICLE_LIST_ITEM.intValue
    }

    data class Image(
        val imageUrl: String,
        val author: String,
        val caption: String
    ) : DetailItemUiModel() {
        override val viewType: Int = ViewType.IMAGE.intValue
    }

    data class Source(
        val source: String
    ) : DetailItemUiModel() {
        override val viewType: Int = ViewType.SOURCE.intValue
    }

    data class Embed(
        val type: String,
        val block: String
    ) : DetailItemUiModel() {
        override val viewType: Int = ViewType.EMBED.intValue
    }

    data class Tag(
        val id: Int,
        val name: String,
        val url: String
    ) : DetailItemUiModel() {
        override val viewType: Int = ViewType.TAG.intValue
    }

    /**
     * Holds Tag values, which are themselves items, so tags can appear one per row or grouped into
     * a single LIST_TAG row.
     */
    data class List_Tag(
        val list_tag: List<Tag>
    ) : DetailItemUiModel() {
        override val viewType: Int = ViewType.LIST_TAG.intValue
    }

    data class Video(
        val url: String
    ) : DetailItemUiModel() {
        override val viewType: Int = ViewType.VIDEO.intValue
    }
}
