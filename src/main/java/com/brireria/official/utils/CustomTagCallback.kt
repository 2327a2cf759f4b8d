package com.brireria.official.utils

import android.util.Log
import com.google.android.gms.tagmanager.Container

class CustomTagCallback : Container.FunctionCallTagCallback {
    override fun execute(tagName: String, parameters: Map<String, Any>) {
        // Only logs the tag name and ignores the parameters.
        Log.i("Appmotorpluscom", "Custom function call tag :$tagName is fired.")
    }
}
