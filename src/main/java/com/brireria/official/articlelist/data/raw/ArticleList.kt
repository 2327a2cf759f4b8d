/*
 * Gson maps one raw article record from the API into this class, and every field may be null when
 * the JSON omits it. The class offers plain getters and two conversions into list UI items.
 * toUiModel needs all six fields, while toUiModelVideo needs only id and title.
 */
package com.brireria.official.articlelist.data.raw

import com.google.gson.annotations.SerializedName
import com.brireria.official.articlelist.data.ArticleListItemUiModel

class ArticleList (
    @SerializedName("id")
    private val id: String?,

    @SerializedName("title")
    private val title: String?,

    @SerializedName("section")
    private val channel: String?,

    @SerializedName("photo_url")
    private val photo_url: String?,

    @SerializedName("published_date")
    private val pub_date: String?,

    @SerializedName("url")
    private val url: String?

) {
    fun getId() = id

    fun getTitle() = title

    fun getChannel() = channel

    fun getPhoto_url() = photo_url

    fun getPub_date() = pub_date

    fun getUrl() = url

    /**
     * A null result marks a record with any missing field, so no ArticleListItem is ever built
     * with partial data.
     */
    fun toUiModel(): ArticleListItemUiModel.ArticleListItem? {
        if (id == null ||
            title == null ||
            channel == null ||
            photo_url == null ||
            pub_date == null ||
            url == null
        ) {
            return null
        }
        return ArticleListItemUiModel.ArticleListItem(
            id = id,
            title = title,
            channel = channel,
            photo_url = photo_url,
            pub_date = pub_date,
            url = url
        )
    }

    /**
     * The id doubles as the YouTube video id here, so a record with an id and title but no other
     * fields still converts.
     */
    fun toUiModelVideo(): ArticleListItemUiModel.VideoListItem? {
        if (id == null || title == null) {
            return null
        }
        return ArticleListItemUiModel.VideoListItem(
            title = title,
            youtubeVideoId = id
        )
    }
}
