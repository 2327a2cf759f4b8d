/*
 * Retrofit service interface declaring the app's HTTP calls; each method returns a Call that the
 * caller must execute or enqueue. Most GET methods take their path through @Url and send a fixed
 * Api-Token header. Gson decodes each body into a per-feature response type. RestClient binds this
 * one interface to several base URLs, so the address a method resolves against depends on which
 * bound instance it is called through.
 */
package com.brireria.official.api

import com.google.gson.JsonElement
import com.brireria.official.articlelist.data.raw.ArticleListResponse
import com.brireria.official.detail.data.raw.detail.DetailResponse
import com.brireria.official.forceupdate.ForceUpdateResponse
import com.brireria.official.home.data.raw.HomeResponse
import com.brireria.official.menus.data.raw.MenusResponse
import com.brireria.official.sitemenu.data.raw.SiteResponse
import com.brireria.official.splashscreen.data.SplashEventResponse
import com.brireria.official.trending.data.raw.TrendingResponse
import com.brireria.official.videolist.data.raw.VideoListResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface API {
    @GET
    @Headers("Api-Token: YOUR_API_TOKEN")
    fun getHomeData(
        @Url url: String
    ): Call<HomeResponse>

    @GET
    @Headers("Api-Token: YOUR_API_TOKEN")
    fun getTrendingData(
        @Url url: String
    ): Call<TrendingResponse>

    @GET
    @Headers("Api-Token: YOUR_API_TOKEN")
    fun getDetailData(
        @Url url: String
    ): Call<DetailResponse>

    /**
     * Resolves the oembed path against the base, sends the url as a query parameter with no token
     * header, and leaves the body as untyped JSON.
     */
    @GET("oembed")
    fun getInstaEmbed(
        @Query("url") url: String
    ): Call<JsonElement>

    @GET
    @Headers("Api-Token: YOUR_API_TOKEN")
    fun getArticleListData(
        @Url url: String
    ): Call<ArticleListResponse>

    @GET
    @Headers("Api-Token: YOUR_API_TOKEN")
    fun getVideoListData(
        @Url url: String
    ): Call<VideoListResponse>

    /**
     * This endpoint's body is a JSON array, decoded as a list of MenusResponse.
     */
    @GET
    @Headers("Api-Token: YOUR_API_TOKEN")
    fun getMenuData(
        @Url url: String
    ): Call<List<MenusResponse>>

    @GET
    @Headers("Api-Token: YOUR_API_TOKEN")
    fun getSiteData(
        @Url url: String
    ): Call<SiteResponse>

    @GET
    @Headers("Api-Token: YOUR_API_TOKEN")
    fun getForceUpdateData(
        @Url url: String
    ): Call<ForceUpdateResponse>

    /**
     * Form-encoded POST to the base's subscribe path; the three arguments become the type, token
     * and device_id form fields.
     */
    @FormUrlEncoded
    @POST("subscribe")
    fun subscribeTokenFcm(
        @Field("type") type: String,
        @Field("token") token: String,
        @Field("device_id") deviceId: String
    ): Call<JsonElement>

    /**
     * The Kotlin parameter named type fills the token form field.
     */
    @FormUrlEncoded
    @POST("unsubscribe")
    fun unsubscribeTokenFcm(
        @Field("token") type: String
    ): Call<JsonElement>

    @GET
    @Headers("Api-Token: YOUR_API_TOKEN")
    fun getSplashData(
        @Url url: String
    ): Call<SplashEventResponse>
}
