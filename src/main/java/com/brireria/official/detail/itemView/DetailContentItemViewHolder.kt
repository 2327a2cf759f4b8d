/*
 * Renders an article's HTML body into one selectable TextView with tappable links. The HTML is
 * parsed into a Spanned, with GlideImageGetter supplying images for img tags. Each URLSpan is then
 * swapped for a ClickableSpan over the same range. A click on that span either opens the linked
 * article inside the app through the fragment or hands the url to the browser. Any exception along
 * the way is caught and logged, so a body that fails leaves the paragraph as it was rather than
 * crashing the list.
 */
package com.brireria.official.detail.itemView

import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.brireria.official.R
import com.brireria.official.detail.DetailFragment
import com.brireria.official.detail.data.DetailItemUiModel
import com.brireria.official.utils.CustomLinkMovementMethod
import com.brireria.official.utils.GlideImageGetter
import com.brireria.official.utils.extensions.openBrowser

class DetailContentItemViewHolder(val fragment: DetailFragment, view: View) :
    DetailItemViewHolder(view) {

    override fun onBind(data: DetailItemUiModel) {
        if (data is DetailItemUiModel.Content) {
            try {
                // The getter is given the same paragraph TextView that later receives the text.
                val imageGetter = GlideImageGetter(
                    itemView.context,
                    itemView.findViewById<TextView>(R.id.detailContentParagraph)
                )

                val text: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    HtmlCompat.fromHtml(data.content, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null)
                } else {
                    Html.fromHtml(data.content, imageGetter, null)
                }
                // A mutable copy is needed because fromHtml returns a read-only Spanned, and spans
                // are added and removed below.
                val spannableString = SpannableStringBuilder(text)
                var spans = spannableString.getSpans(0, text.length, URLSpan::class.java)

                for (span in spans) {
                    val start = spannableString.getSpanStart(span)
                    val end = spannableString.getSpanEnd(span)
                    // Reusing the original start, end and flags makes the replacement cover
                    // exactly the same linked text.
                    val flag = spannableString.getSpanFlags(span)

                    val linkSpan = object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // Own links open in the app: path after ".com", id from the second-to-last segment
                            if (span.url.contains("brireria")) {
                                // For example, the segments [..., "xy42", "slug"], a trailing
                                // slash aside, give the id "42", because the first two characters
                                // of the second-to-last segment are dropped.
                                val path = span.url.substring(span.url.indexOf(".com") + 4)
                                // trimEnd drops a trailing slash first so it does not yield an
                                // empty last segment. The path above, by contrast, is taken from
                                // the untrimmed url.
                                val segments = span.url.trimEnd('/').split("/")
                                val idSegment = segments[segments.lastIndex - 1]
                                fragment.openDetail(idSegment.substring(2, idSegment.length), path)
                            } else {
                                fragment.context?.openBrowser(span.url)
                            }
                        }
                    }
                    spannableString.setSpan(linkSpan, start, end, flag)
                    // Removing the URLSpan leaves only the ClickableSpan on that range.
                    spannableString.removeSpan(span)
                }

                itemView.findViewById<TextView>(R.id.detailContentParagraph).text = spannableString


                itemView.findViewById<TextView>(R.id.detailContentParagraph).setTextIsSelectable(true)
                // A link movement method is needed for ClickableSpan clicks to be delivered. It is
                // set after setTextIsSelectable because that call installs its own movement
                // method, so this order lets the custom one win.
                itemView.findViewById<TextView>(R.id.detailContentParagraph).movementMethod =
                    CustomLinkMovementMethod()

                // Consume long clicks
                itemView.findViewById<TextView>(R.id.detailContentParagraph).setOnLongClickListener { v ->
                    true
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("Error :", "${e.toString()}")
            }
        }

    }

    override fun onRecycled() {

    }
}
