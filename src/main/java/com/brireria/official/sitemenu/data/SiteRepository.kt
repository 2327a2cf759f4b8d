/*
 * Requests one numbered page of the site list and reports the sites together with the last_page
 * flag.
 */
package com.brireria.official.sitemenu.data

import com.brireria.official.api.RestClient
import com.brireria.official.sitemenu.data.raw.SiteResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SiteRepository : SiteDataSource {
    private var restClient: RestClient = RestClient()

    override fun getData(
        page: String,
        onSuccess: (List<SiteItemUiModel.SiteMenu>?, Boolean?) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // The page number is sent as a query parameter on a path relative to the site API client.
        restClient.callingAPISITE().getSiteData("android?page=$page")
            .enqueue(object : Callback<SiteResponse> {
                override fun onResponse(call: Call<SiteResponse>, response: Response<SiteResponse>) {
                    // A reply with no body, as on an HTTP error, reaches onSuccess with two nulls.
                    // Every site in a body is mapped and none is dropped.
                    onSuccess(response.body()?.result?.map { it.toUiModel() }, response.body()?.last_page)
                }

                override fun onFailure(call: Call<SiteResponse>, t: Throwable) {
                    onFailure(t)
                }
            })
    }
}
