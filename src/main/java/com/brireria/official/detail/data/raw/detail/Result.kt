/*
 * Turns one article's Gson-parsed detail payload into DetailItemUiModel values for the detail
 * screen. Each method reads only this instance's fields and builds fresh results, so call order
 * does not matter. Markers in the content text point into the photo, embed and video lists by
 * one-based index. Entries missing required fields are silently dropped.
 */
package com.brireria.official.detail.data.raw.detail

import com.google.gson.annotations.SerializedName
import com.brireria.official.detail.data.DetailItemUiModel

data class Result(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,

    @SerializedName("photoblock")
    val photo: List<Photo>?,
    @SerializedName("author")
    val author: List<Author?>?,
    @SerializedName("published_date")
    val pub_date: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("related")
    val related: List<Related?>?,
    @SerializedName("article_url")
    val article_url: String?,
    @SerializedName("parent_name")
    val channel: String?,
    @SerializedName("subcategory")
    val sub_channel: String?,
    @SerializedName("keyword")
    val keyword: String?,
    @SerializedName("source")
    val source: List<Source?>?,
    @SerializedName("embed")
    val embed: List<Embed>?,
    @SerializedName("tag")
    val tag: List<Tag?>?,
    @SerializedName("videoblock")
    val videoblock: List<Video>?,
    @SerializedName("published_by")
    val published_by: String?
) {
    /**
     * Returns null when any of these is missing: the first photo, or its url, source or caption,
     * or the description, title, date or keyword. Channel, sub-channel, article url and publisher
     * fall back to empty text.
     */
    fun toTopInfoModel(): DetailItemUiModel.TopInfo? {
        val photo1 = photo?.getOrNull(0) ?: return null
        val image_url = photo1.image_url ?: return null
        val image_text = description ?: return null
        val news_title = title ?: return null
        val date = pub_date ?: return null
        val tagTitle = keyword ?: return null
        val photographer_name = photo1.source ?: return null
        val image_source = photo1.caption ?: return null

        return DetailItemUiModel.TopInfo(image_url, news_title, date, image_text, channel.orEmpty(), sub_channel.orEmpty(), tagTitle, photographer_name, image_source, article_url.orEmpty(), published_by.orEmpty())
    }

    /**
     * Splits the content first on "<p>" and then on newlines, and emits items in text order. Null
     * content gives an empty list.
     */
    fun toContentUiModel(): List<DetailItemUiModel> {
        val content_list = mutableListOf<DetailItemUiModel>()
        val parts = content?.split("<p>") ?: return content_list
        parts.map { part ->
            part.split("\n").map { content_part ->
                val image_regex = Regex("<!--img(\\d+)-->")
                // The dot matches any single character, so "<!--embed_2-->" selects embed[1].
                val embed_regex = Regex("<!--embed.(\\d+)-->")
                val iframe_regex = Regex("<!--iframe(\\d+)-->")

                // The checks run image, then embed, then iframe, then text. A line with a marker
                // therefore yields only that media item, and any other text on it is dropped.
                if (image_regex.containsMatchIn(content_part)) {
                    // img1 is the top image, already shown by toTopInfoModel
                    image_regex.find(content_part)?.groups?.get(1)?.value?.toInt()?.takeIf { i -> i != 1 }?.let { i ->
                        val photo1 = photo?.getOrNull(i - 1) ?: return@map
                        val image_url = photo1.image_url ?: return@map
                        val photographer_name = photo1.source ?: return@map
                        val image_source = photo1.caption ?: return@map

                        val image_content = DetailItemUiModel.Image(image_url, photographer_name, image_source)
                        content_list.add(image_content)
                    }
                } else if (embed_regex.containsMatchIn(content_part)) {
                    embed_regex.find(content_part)?.groups?.get(1)?.value?.toInt()?.let { n ->
                        val embed1 = embed?.getOrNull(n - 1) ?: return@map
                        val embedType = embed1.type ?: return@map
                        val embedBlock = embed1.block ?: return@map
                        val embed =
                            DetailItemUiModel.Embed(embedType, embedBlock)
                        content_list.add(embed)
                    }
                } else if (iframe_regex.containsMatchIn(content_part)) {
                    // This is the same one-based lookup into videoblock, and an out-of-range
                    // number adds nothing.
                    iframe_regex.find(content_part)?.groups?.get(1)?.value?.toInt()?.let { n ->
                        val videoUrl = videoblock?.getOrNull(n - 1)?.video_url ?: return@map
                        content_list.add(DetailItemUiModel.Video(videoUrl))
                    }
                } else if (content_part.isNotBlank()) {
                    content_list.add(DetailItemUiModel.Content(content_part))
                }
            }
        }
        return content_list
    }

    /**
     * Drops null authors and authors lacking a name or photo. A null list gives null, not an empty
     * list.
     */
    fun toAuthorInfoUiModel(): List<DetailItemUiModel.AuthorInfo>? {
        return author?.mapNotNull { author ->
            val name = author?.name ?: return@mapNotNull null
            val photo1 = author.photo ?: return@mapNotNull null
            DetailItemUiModel.AuthorInfo(name)
        }
    }

    /**
     * Keeps only entries with id, title and url all present.
     */
    fun toRelatedUiModel(): List<DetailItemUiModel.ArticleListItem>? {
        return related?.mapNotNull { related ->
            val id = related?.id ?: return@mapNotNull null
            val title = related?.title ?: return@mapNotNull null
            val url = related?.url ?: return@mapNotNull null
            DetailItemUiModel.ArticleListItem(id, title, url)
        }
    }

    fun toSourceUiModel(): List<DetailItemUiModel.Source>? {
        // A null entry is kept, because toString on its null name yields the text "null".
        return source?.mapNotNull { source ->
            val source_name = source?.source_name.toString()
            DetailItemUiModel.Source(source_name)
        }
    }

    fun toTagUiModel(): List<DetailItemUiModel.Tag>? {
        return tag?.mapNotNull { tag ->
            if (tag == null) return@mapNotNull null
            val id = tag.id
            val name = tag.name
            val url = tag.url
            DetailItemUiModel.Tag(id, name, url)
        }
    }
}
