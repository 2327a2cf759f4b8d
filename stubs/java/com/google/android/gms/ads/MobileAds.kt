// Stand-in for Google Mobile Ads / DFP (an ad service, not rebuilt): a real view that can sit in a
// layout, and requests that never fill. loadAd reports ERROR_CODE_NO_FILL through the listener,
// later on the main thread as a network answer would, so the app's logging path runs.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
    open fun onAdClicked() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
}

class AdRequest {
    companion object {
        const val ERROR_CODE_INTERNAL_ERROR = 0
        const val ERROR_CODE_INVALID_REQUEST = 1
        const val ERROR_CODE_NETWORK_ERROR = 2
        const val ERROR_CODE_NO_FILL = 3
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)
    }
}
