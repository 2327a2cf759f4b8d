/*
 * Reports whether the active network is connected. With no active network the null-safe check
 * gives false.
 */
package com.brireria.official.utils

import android.content.Context
import android.net.ConnectivityManager

class Utils {
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
