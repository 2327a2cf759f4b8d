/*
 * Fetches one trending page for the active site and passes the converted articles and the
 * last_page flag to the caller.
 */
package com.brireria.official.trending.data

import com.brireria.official.api.RestClient
import com.brireria.official.trending.data.raw.TrendingResponse
import com.brireria.official.utils.SharedPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrendingRepository : TrendingDataSource {
    private var restClient: RestClient = RestClient()

    override fun getData(
        page: String,
        onSuccess: (List<TrendingItemUiModel.ArticleListItem>?, Boolean?) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // The site in the address is read from SharedPreferences on each call.
        restClient.callingAPI()
            .getTrendingData("https://api.news.example/apps/${SharedPreferences.activeSite}/trending?page=$page")
            .enqueue(object : Callback<TrendingResponse> {
                override fun onResponse(call: Call<TrendingResponse>, response: Response<TrendingResponse>) {
                    // Articles that fail conversion are dropped inside toUiModel. A missing body
                    // gives two nulls, which PagedViewModel treats as an empty page with more to
                    // come.
                    onSuccess(response.body()?.toUiModel(), response.body()?.last_page)
                }

                override fun onFailure(call: Call<TrendingResponse>, t: Throwable) {
                    onFailure(t)
                }
            })
    }
}
