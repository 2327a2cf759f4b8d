/*
 * Renders an embedded post in the item's WebView, choosing the page by the item's type compared in
 * lower case. Instagram blocks have their embed HTML fetched asynchronously through RestClient.
 * Twitter blocks are loaded with the widgets script, and any other block is wrapped in a bare
 * page. Each bind registers the holder with the fragment's lifecycle and cancels the earlier
 * pending Instagram call. Every path ends in initializeWebView.
 */
package com.brireria.official.detail.itemView

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.LifecycleObserver
import com.google.gson.JsonElement
import com.brireria.official.api.RestClient
import com.brireria.official.detail.DetailFragment
import com.brireria.official.detail.data.DetailItemUiModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailItemEmbedViewHolder(val fragment: DetailFragment, view: View) : DetailItemViewHolder(view), LifecycleObserver {

    /**
     * One client per holder, reused across binds.
     */
    private var restClient: RestClient = RestClient()
    // The pending Instagram request of the item bound now
    private var instaCall: Call<JsonElement>? = null

    override fun onBind(data: DetailItemUiModel) {
        if (data is DetailItemUiModel.Embed) {
            // LifecycleRegistry ignores an observer that is already added, so repeated binds do
            // not register it twice.
            fragment.lifecycle.addObserver(this)
            // A response for the item bound before must not load into this one.
            instaCall?.cancel()
            when {
                // The type must be non-null, or the !! throws. Lower-casing makes
                // "Instagram-Media" match as well.
                data.type!!.toLowerCase() == "instagram-media" -> {
                    val embedBlock = data.block
                    // 24 is the length of the prefix data-instgrm-permalink=" so the substring
                    // starts at the link and stops at the next quote; for
                    // data-instgrm-permalink="L" it yields L.
                    val startIndex = embedBlock!!.indexOf("data-instgrm-permalink=\"")+24
                    val endIndex = embedBlock.indexOf("\"", startIndex)
                    val instaLink = embedBlock.substring(startIndex,endIndex)

                    val callGetHTML = restClient.callingAPIINSTA()
                    if (callGetHTML != null) {
                        val getInstaEmbedHTML = callGetHTML?.getInstaEmbed(instaLink)
                        // Stored before enqueueing so that the next bind can cancel this call.
                        instaCall = getInstaEmbedHTML
                        if (getInstaEmbedHTML != null) {
                            getInstaEmbedHTML?.enqueue(object : Callback<JsonElement?> {
                                override fun onResponse(call: Call<JsonElement?>, response: Response<JsonElement?>) {
                                    try {
                                        // A missing body or html field makes the !! below throw.
                                        // The catch then leaves the WebView as it was.
                                        val html_response = response.body()?.getAsJsonObject()?.get(
                                            "html"
                                        )?.getAsString()
                                        // With a null base URL, a protocol-relative src has no
                                        // http(s) scheme to inherit, so the script is pointed at
                                        // https explicitly.
                                        var result_html = html_response!!.replace("src=\"//www.instagram.com/embed.js\"","src=\"https://www.instagram.com/embed.js\"")
                                        result_html = "<html><head></head><body>$result_html</body></html>"
                                        initializeWebView(itemView, result_html)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                // Failures, including Retrofit's callback for a cancelled call,
                                // are ignored, and the WebView keeps its earlier content.
                                override fun onFailure(call: Call<JsonElement?>, t: Throwable) {
                                }
                            })
                        }
                    }
                }
                data.type!!.toLowerCase() == "twitter-tweet" -> {
                    val dataToLoad = "<html><head><script type=\"text/javascript\" src=\"https://platform.twitter.com/widgets.js\"></script></head><body>${data.block}</body></html>"
                    initializeWebView(
                        itemView,
                        dataToLoad
                    )
                }
                else -> {
                    val dataToLoad = "<html><head></head><body>${data.block}</body></html>"
                    initializeWebView(
                        itemView,
                        dataToLoad
                    )
                }
            }
        }
    }

    /**
     * Nothing is released here. A pending Instagram call is cancelled only at the next bind.
     */
    override fun onRecycled() {

    }

    /**
     * The view must be a WebView, or the cast throws ClassCastException. JavaScript is enabled
     * because the embed scripts need it, and caching is turned off.
     */
    internal fun initializeWebView(webView: View, dataToLoad: String) {
        (webView as WebView).settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.setAppCacheEnabled(false)
        webView.settings.loadsImagesAutomatically = true
        webView.settings.setGeolocationEnabled(false)
        webView.settings.setNeedInitialFocus(false)
        webView.settings.saveFormData = false
        webView.webChromeClient = WebChromeClient()
        // Loaded with a null base URL and an empty history URL.
        webView.loadDataWithBaseURL(null, dataToLoad, "text/html", "utf-8", "")
    }
}
