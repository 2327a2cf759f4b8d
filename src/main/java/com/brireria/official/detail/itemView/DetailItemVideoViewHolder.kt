package com.brireria.official.detail.itemView

import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.LifecycleObserver
import com.brireria.official.detail.DetailFragment
import com.brireria.official.detail.data.DetailItemUiModel

class DetailItemVideoViewHolder(val fragment: DetailFragment, view: View) : DetailItemViewHolder(view), LifecycleObserver {
    override fun onBind(data: DetailItemUiModel) {
        if (data is DetailItemUiModel.Video) {
            fragment.lifecycle.addObserver(this)
            // The URL is HTML-escaped so quotes or ampersands in it cannot break out of the src
            // attribute.
            val dataURL = "<iframe width=\"100%\" height=\"250\" src=\"${TextUtils.htmlEncode(data.url.toString())}\" frameborder=\"0\" allowfullscreen></iframe>"
            val dataURLToLoad = "<p>$dataURL</p>"
            val dataDisplayFinal = "<html><head></head><body>$dataURLToLoad</body></html>"

            val webView = itemView as WebView
            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = WebChromeClient()

            // The iframe spans the WebView's full width at a fixed height of 250 CSS pixels.
            // With a base URL call the page is not read as a URL, so '#' and '%' stay as they are.
            webView.loadDataWithBaseURL(null, dataDisplayFinal, "text/html", "utf-8", null)
        }
    }

    override fun onRecycled() {}
}
