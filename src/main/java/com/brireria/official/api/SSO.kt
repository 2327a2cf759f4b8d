/*
 * Retrofit interface for a form-encoded social login POST; service and type fall back to fixed
 * defaults, so callers usually pass only provider and user.
 */
package com.brireria.official.api

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SSO {
    @FormUrlEncoded
    @POST("social/user")
    fun loginSocial(
        @Field("provider") provider: String,
        @Field("user") user: String,
        @Field("service") service: String = "a29tcGFz",
        @Field("type") type: String = "mobile_apps"
    ): Call<JsonElement>
}
