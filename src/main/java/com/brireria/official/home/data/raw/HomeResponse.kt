/*
 * Gson model of one home feed page and its conversion into HomeItemUiModel rows. The section key
 * is read into channel and published_date into pub_date. Each nested toUiModel returns null as
 * soon as any required field is missing, so a caller using mapNotNull drops incomplete entries
 * instead of showing blanks.
 */
package com.brireria.official.home.data.raw

import com.google.gson.annotations.SerializedName
import com.brireria.official.home.data.HomeItemUiModel

/**
 * One page of the home feed. Headline and latest items carry the same keys as the article lists.
 */
data class HomeResponse(
    @SerializedName("headline") val headline: List<Headline?>?,
    @SerializedName("latest") val latest: List<Latest?>?,
    @SerializedName("video") val video: List<Video?>?,
    @SerializedName("last_page") val last_page: Boolean?
) {
    data class Headline(
        @SerializedName("id") val id: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("section") val channel: String?,
        @SerializedName("photo_url") val photo_url: String?,
        @SerializedName("published_date") val pub_date: String?,
        @SerializedName("url") val url: String?
    ) {
        /**
         * Every field is required. Each elvis returns null from the whole function, so an entry
         * with a title but no url gives null, never a half-filled item.
         */
        fun toUiModel(): HomeItemUiModel.Headline.Item? {
            return HomeItemUiModel.Headline.Item(
                id ?: return null, title ?: return null, channel ?: return null,
                photo_url ?: return null, pub_date ?: return null, url ?: return null
            )
        }
    }

    /**
     * Same keys and checks as Headline, but it becomes an ordinary article row.
     */
    data class Latest(
        @SerializedName("id") val id: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("section") val channel: String?,
        @SerializedName("photo_url") val photo_url: String?,
        @SerializedName("published_date") val pub_date: String?,
        @SerializedName("url") val url: String?
    ) {
        /**
         * All six fields are required, exactly as in Headline.toUiModel.
         */
        fun toUiModel(): HomeItemUiModel.ArticleListItem? {
            return HomeItemUiModel.ArticleListItem(
                id ?: return null, title ?: return null, channel ?: return null,
                photo_url ?: return null, pub_date ?: return null, url ?: return null
            )
        }
    }

    /** id is the YouTube video id. */
    data class Video(
        @SerializedName("id") val id: String?,
        @SerializedName("title") val title: String?
    ) {
        /**
         * The constructor takes title before id, the reverse of the declaration order here; a
         * missing title or id gives null.
         */
        fun toUiModel(): HomeItemUiModel.VideoListItem? {
            return HomeItemUiModel.VideoListItem(title ?: return null, id ?: return null)
        }
    }
}
