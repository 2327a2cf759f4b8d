/*
 * Builds four Retrofit clients once per instance and hands them out through getter methods. The
 * constructor runs setUpRestClient, which makes two OkHttp clients. The first logs each request
 * URL and response code and uses five-second connect, write and read timeouts; the main, site and
 * Instagram clients share it. The second, used only for the push base, answers authentication
 * challenges with basic credentials. All four share one lenient Gson instance.
 */
package com.brireria.official.api

import android.util.Log
import com.google.gson.GsonBuilder
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

class RestClient {

    private var apiSSO: SSO? = null
    private lateinit var apiClient: API
    private lateinit var apiSiteClient: API
    private lateinit var apiFCM: API
    private lateinit var apiInsta: API

    fun callingAPI(): API {
        return apiClient
    }

    fun callingAPISITE(): API {
        return apiSiteClient
    }

    fun callingSSO(): SSO? {
        return apiSSO
    }


    fun callingAPIFCM(): API {
        return apiFCM
    }

    fun callingAPIINSTA(): API {
        return apiInsta
    }

    /**
     * If setup fails with OutOfMemoryError, the error is only logged and some lateinit clients may
     * stay unset; their getters then throw UninitializedPropertyAccessException.
     */
    init {
        try {
            setUpRestClient()
        } catch (e: OutOfMemoryError) {
            Log.e("RestClient", "OutOfMemoryError")
        }
    }

    private fun setUpRestClient() {
        val httpClient = OkHttpClient.Builder()
            .addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    Log.d("API >>>", "Request -> " + request.url)
                    // proceed runs the rest of the chain; the logged URL comes from the response's
                    // request, which after a redirect is the final request rather than the
                    // original.
                    val response = chain.proceed(request)
                    Log.d(
                        "API >>>",
                        "Response <- " + response.code + ": " + response.request.url
                    )
                    return response
                }
            })
            .connectTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build()


        // No timeouts are set on this client, so OkHttp's own defaults apply to push calls.
        val httpClientTokenFirebase = OkHttpClient.Builder()
            .addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()

                    val requestBuilder: Request.Builder =
                        original.newBuilder()
                    val request: Request = requestBuilder.build()
                    return chain.proceed(request)
                }
            })
            .authenticator(object : Authenticator {
                // OkHttp calls this after a 401 and retries with the returned request, which
                // copies the original and adds a basic Authorization header; since a request is
                // always returned, repeated 401s keep retrying until OkHttp's follow-up limit
                // stops them.
                @Throws(IOException::class)
                override fun authenticate(route: Route?, response: Response): Request? {
                    val credential: String =
                        Credentials.basic("YOUR_USERNAME", "YOUR_PASSWORD")
                    return response.request.newBuilder()
                        .header("Authorization", credential)
                        .build()
                }
            }).build()

        // Lenient parsing accepts JSON that strict mode rejects, such as unquoted names or
        // single-quoted strings.
        val gson = GsonBuilder()
            .setLenient()
            .create()

        // Relative @Url values resolve under the base's apps/ path, so getHomeData("home")
        // requests apps/home; an absolute @Url replaces the base entirely.
        apiClient =
            Retrofit.Builder()
                .baseUrl("https://api.example/apps/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(API::class.java)

        // Unlike the other three, this client uses the authenticating OkHttp client, so push calls
        // are neither logged nor held to the five-second timeouts.
        apiFCM =
            Retrofit.Builder()
                .baseUrl("https://push.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClientTokenFirebase)
                .build().create(API::class.java)

        apiSiteClient =
            Retrofit.Builder()
                .baseUrl("https://api.example/sitebrandapps/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(API::class.java)

        // Shares the logging client, so embed lookups are logged and time out after five seconds
        // like the main API.
        apiInsta =
            Retrofit.Builder()
                .baseUrl("https://api.instagram.com/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build().create(API::class.java)
    }
}
