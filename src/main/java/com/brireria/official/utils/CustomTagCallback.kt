package com.brireria.official.utils

import android.util.Log
import com.google.android.gms.tagmanager.Container

class CustomTagCallback : Container.FunctionCallTagCallback {
    override fun execute(s: String, map: Map<String, Any>) {
        // Only logs the tag name and ignores the map.
        Log.i("Appmotorpluscom", "Custom function call tag :$s is fired.")
    }
}
