// Stand-in for Firebase Analytics: the real SDK (17.4.0) loads under Robolectric but reports "Data
// collection startup failed. No data will be collected." and drops every event. This one writes
// each event with its parameters to the log, under the tag "FA".
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FA", "Logging event: $name, ${params?.keySet()?.sorted()?.associateWith { params.get(it) }}")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
