package com.brireria.official

import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest : AppTest() {
    @Test
    fun homeLoads() {
        val activity = startMain()
        waitUntil { (activity.findViewById<RecyclerView>(R.id.homeRecyclerView)?.adapter?.itemCount ?: 0) > 5 }
        println(texts(activity.window.decorView))
    }
}
