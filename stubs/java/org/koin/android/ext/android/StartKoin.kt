// Stand-in for Koin 1's startKoin(context, modules): Koin 1 is not served, so this hands on to
// Koin 2.0.1. A new start replaces the container of an earlier one in the same process.
package org.koin.android.ext.android

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

fun startKoin(androidContext: Context, modules: List<Module>): KoinApplication {
    stopKoin()
    return org.koin.core.context.startKoin {
        androidContext(androidContext)
        modules(modules)
    }
}
