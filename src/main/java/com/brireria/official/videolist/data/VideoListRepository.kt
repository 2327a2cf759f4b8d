/*
 * Implements the data source with an asynchronous Retrofit call to a fixed endpoint, turning the
 * response's latest items into UI models.
 */
package com.brireria.official.videolist.data

import com.brireria.official.api.RestClient
import com.brireria.official.videolist.data.raw.VideoListResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoListRepository: VideoListDataSource {
    private var restClient = RestClient()

    override fun getData(
        onSuccess: (List<VideoListItemUiModel>?) -> Unit,
        onFailure: (Throwable) -> Unit) {
        // If callingAPI or getVideoListData returns null, the safe calls skip the request and
        // neither callback ever runs.
        restClient.callingAPI()
            ?.getVideoListData("https://api.videohub.example/android/video/home")
            ?.enqueue(object : Callback<VideoListResponse> {
                override fun onResponse(call: Call<VideoListResponse>, response: Response<VideoListResponse>) {
                    // Retrofit calls onResponse for error statuses too, so they reach onSuccess; a
                    // missing body gives null and null items are dropped.
                    onSuccess(response.body()?.latest?.item?.mapNotNull { it?.toUiModel() })
                }

                override fun onFailure(call: Call<VideoListResponse>, t: Throwable) {
                    onFailure(t)
                }
            }
        )
    }
}
