/*
 * Fetches one page of list items asynchronously through a REST client and maps the raw results to
 * UI items. The response reaches onSuccess with the mapped list and a last-page flag, or onFailure
 * with the error.
 */
package com.brireria.official.articlelist.data

import com.brireria.official.api.RestClient
import com.brireria.official.articlelist.data.raw.ArticleListResponse
import com.brireria.official.utils.SharedPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class ArticleListRepository : ArticleListDataSource {

    private var restClient: RestClient = RestClient()

    override fun getData(
        fromMenus: Boolean,
        page: String,
        id: String,
        onSuccess: (List<ArticleListItemUiModel>?, Boolean?) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        val uri = if (fromMenus) {
            "https://api.news-portal.example/apps/${SharedPreferences.activeSite}/home/$id?page=$page"
        } else {
            // When the call is not from menus, id is used as the whole request target and page is
            // ignored.
            id
        }

        // If callingAPI() or getArticleListData returns null, no request runs and neither callback
        // fires.
        restClient.callingAPI()?.getArticleListData(uri)?.enqueue(object :
            Callback<ArticleListResponse> {
            override fun onResponse(
                call: Call<ArticleListResponse>,
                response: Response<ArticleListResponse>
            ) {
                // A non-2xx response has no body and goes to onFailure.
                if (!response.isSuccessful) return onFailure.invoke(HttpException(response))
                val lastPage = response.body()?.last_page
                val data = response.body()?.result
                // An id containing "video" maps results to video items; items that map to null are
                // dropped.
                if(!id.contains("video")){
                    onSuccess.invoke(data?.mapNotNull { it.toUiModel() }, lastPage)
                }else{
                    onSuccess.invoke(data?.mapNotNull { it.toUiModelVideo() }, lastPage)
                }

            }

            override fun onFailure(call: Call<ArticleListResponse>, t: Throwable) {
                onFailure.invoke(t)
            }

        })
    }

}
