/*
 * Fetches one article's detail over Retrofit and reports it through DetailDataSource callbacks.
 * getData builds the request URL from the active site, the id and the slug of url, then enqueues
 * the request. When the response arrives, onResponse maps the body's result into the separate UI
 * models before calling onSuccess. The isLoading flag is shared by getData and both callback
 * methods, and it lets only one request run at a time.
 */
package com.brireria.official.detail.data

import com.brireria.official.api.RestClient
import com.brireria.official.detail.data.DetailItemUiModel.ArticleListItem
import com.brireria.official.detail.data.DetailItemUiModel.AuthorInfo
import com.brireria.official.detail.data.DetailItemUiModel.List_Tag
import com.brireria.official.detail.data.DetailItemUiModel.Source
import com.brireria.official.detail.data.DetailItemUiModel.TopInfo
import com.brireria.official.detail.data.raw.detail.DetailResponse
import com.brireria.official.utils.SharedPreferences

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class DetailRepository(val id: String, val url: String) : DetailDataSource {
    private var restClient: RestClient = RestClient()
    /**
     * While this is true, getData returns at once without calling either callback, so a call made
     * during a running request is dropped rather than queued.
     */
    private var isLoading = false

    override fun getData(
        onSuccess: (TopInfo?, List<DetailItemUiModel>, List<AuthorInfo>?,List<ArticleListItem>? , List<Source>? , List_Tag? , String?) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        if (isLoading) return
        isLoading = true
        val segments = url.trimEnd('/').split("/")
        // The slug is the last path segment, so "a/b/my-title" and "a/b/my-title/" give "my-title".
        val urlSlug = segments[segments.lastIndex]
        restClient.callingAPI()?.getDetailData("https://api.publisher.example/apps/${SharedPreferences.activeSite}/read/$id/$urlSlug")
            ?.enqueue(object : Callback<DetailResponse> {
                override fun onResponse(
                    call: Call<DetailResponse>,
                    response: Response<DetailResponse>,
                ) {
                    // Cleared on every answer, so a failed or empty one does not block later calls.
                    isLoading = false
                    try {
                        // A null body, as an error status gives, goes to onFailure.
                        response.body()?.let { detailData ->
                            val topInfo = detailData.result?.toTopInfoModel()
                            val content = detailData.result?.toContentUiModel()
                            val authorInfo = detailData.result?.toAuthorInfoUiModel()
                            val related = detailData.result?.toRelatedUiModel()
                            val source = detailData.result?.toSourceUiModel()
                            val list_tag = detailData.result?.toTagUiModel()
                            // Tags are wrapped in one List_Tag item only when the mapped tag list
                            // is non-null.
                            val tagList = if (detailData.result != null && list_tag != null) List_Tag(
                                list_tag
                            ) else null

                            val editorName = detailData.result?.published_by

                            // A null result makes content!! throw; that, and anything thrown
                            // inside onSuccess, is caught below, printed and passed to onFailure.
                            onSuccess(topInfo, content!!, authorInfo, related, source , tagList , editorName)
                        } ?: onFailure(HttpException(response))
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        onFailure(ex)
                    }
                }

                override fun onFailure(call: Call<DetailResponse>, t: Throwable) {
                    // Network and conversion failures arrive here; onFailure(t) takes one
                    // argument, so it calls the getData parameter, not this override.
                    isLoading = false
                    onFailure(t)
                }
            })
    }



}
