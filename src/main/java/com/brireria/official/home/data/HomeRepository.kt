/*
 * Fetches one page of home content over the network and delivers it asynchronously through the
 * caller's callbacks. getData builds the URL from SharedPreferences.activeSite and the page, then
 * enqueues a Retrofit call on the RestClient service. It maps each raw headline, latest and video
 * entry to its UI model, dropping null entries, and the latest entries fill the
 * recommendedArticles slot. Transport errors go to onFailure.
 */
package com.brireria.official.home.data

import com.brireria.official.api.RestClient
import com.brireria.official.home.data.raw.HomeResponse
import com.brireria.official.utils.SharedPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeRepository : HomeDataSource {
    private var restClient: RestClient = RestClient()

    override fun getData(
        page: String,
        onSuccess: (headlineArticle: List<HomeItemUiModel.Headline.Item>?, recommendedArticles: List<HomeItemUiModel.ArticleListItem>?, recommendedVideos: List<HomeItemUiModel.VideoListItem>?, lastPage: Boolean?) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // When callingAPI or getHomeData returns null, the safe calls skip the request and no
        // callback runs.
        val services = restClient.callingAPI()
        services?.
        getHomeData("https://api.news.example/apps/" + SharedPreferences.activeSite + "/home?page=" + page)
            ?.
                enqueue(object : Callback<HomeResponse?> {
                override fun onFailure(call: Call<HomeResponse?>, t: Throwable) {
                    onFailure(t)
                }

                override fun onResponse(
                    call: Call<HomeResponse?>,
                    response: Response<HomeResponse?>
                ) {
                    try {
                        // On a non-2xx response Retrofit gives a null body, so onSuccess receives
                        // four nulls and onFailure is not called.
                        val homeResponse = response.body()

                        val headlineArticles = homeResponse?.headline?.mapNotNull { it?.toUiModel() }
                        val latestArticles = homeResponse?.latest?.mapNotNull { it?.toUiModel() }
                        val videos = homeResponse?.video?.mapNotNull { it?.toUiModel() }
                        val lastPage = homeResponse?.last_page

                        onSuccess(
                            headlineArticles,
                            latestArticles,
                            videos,
                            lastPage
                        )
                    } catch (ex: Exception) {
                        // Errors thrown while mapping or inside onSuccess stop here, and onFailure
                        // is not called for them.
                        ex.printStackTrace()
                    }

                }
            })
    }
}
