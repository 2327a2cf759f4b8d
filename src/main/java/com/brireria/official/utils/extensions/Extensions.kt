package com.brireria.official.utils.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The API writes dates as "yyyy-MM-dd HH:mm:ss"; anything else gives null. */
fun String.fromApiToDate(): Date? = try {
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(this)
} catch (e: ParseException) {
    null
}

/** An age in milliseconds as short Indonesian text, e.g. "5 menit yang lalu". */
fun Long.toTimeDiff(): String {
    val minutes = this / 60_000
    val hours = minutes / 60
    val days = hours / 24
    return when {
        minutes < 1 -> "Baru saja"
        hours < 1 -> "$minutes menit yang lalu"
        days < 1 -> "$hours jam yang lalu"
        else -> "$days hari yang lalu"
    }
}

fun Date.toDetailDate(): String = SimpleDateFormat("EEEE, d MMMM yyyy HH:mm", Locale("id", "ID")).format(this)

/** The view is not attached: the caller adds it to parent or hands it to a RecyclerView. */
fun Context.inflate(layoutId: Int, parent: ViewGroup): View =
    LayoutInflater.from(this).inflate(layoutId, parent, false)

fun Context.openBrowser(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

fun PublisherAdView.requestAd() = loadAd(PublisherAdRequest.Builder().build())
