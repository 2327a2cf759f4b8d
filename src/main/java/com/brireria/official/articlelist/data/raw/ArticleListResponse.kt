/*
 * Gson-mapped page of articles: the raw records plus a last-page flag, both nullable.
 */
package com.brireria.official.articlelist.data.raw

import com.google.gson.annotations.SerializedName

data class ArticleListResponse (
    @SerializedName("result")
    val result: List<ArticleList>?,

    @SerializedName("last_page")
    val last_page: Boolean?

)
