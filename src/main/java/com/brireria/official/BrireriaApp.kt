/*
 * Application class that, on creation, starts Koin with the seven listed modules and then
 * initialises the SharedPreferences helper with the application context.
 */
package com.brireria.official

import androidx.multidex.MultiDexApplication
import com.brireria.official.utils.SharedPreferences
import org.koin.android.ext.android.startKoin

class BrireriaApp : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        startKoin(
            this,
            listOf(
                homeModule,
                trendingModule,
                detailModule,
                articleListModule,
                menuModule,
                siteModule,
                videoListModule
            )
        )
        SharedPreferences.init(this)
    }
}
