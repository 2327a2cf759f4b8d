/*
 * Lets a TextView follow clickable spans on touch while still allowing arbitrary selection. A
 * press selects the span under the finger, a release fires its onClick, and any other touch falls
 * through to plain scrolling via Touch. initialize and onTakeFocus place the cursor at the end of
 * the text.
 */
package com.brireria.official.utils

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class CustomLinkMovementMethod : LinkMovementMethod() {

    override fun canSelectArbitrarily(): Boolean {
        return true
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action

        // The touch point is moved into layout coordinates, with padding removed and scroll added,
        // and then mapped to a line and a character offset. For example, x=120 with paddingLeft 20
        // and scrollX 0 gives 100.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var _x = event.x.toInt()
            var _y = event.y.toInt()

            _x -= widget.totalPaddingLeft
            _y -= widget.totalPaddingTop

            _x += widget.scrollX
            _y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(_y)
            val off = layout.getOffsetForHorizontal(line, _x.toFloat())

            val links = buffer.getSpans(off, off, ClickableSpan::class.java)

            // Only the first span at the offset is used, and returning true consumes the event so
            // Touch never sees it.
            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP)
                    links[0].onClick(widget)
                else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]))
                }
                return true
            }
        }
        return Touch.onTouchEvent(widget, buffer, event)
    }

    override fun initialize(widget: TextView, text: Spannable) {
        Selection.setSelection(text, text.length)
    }

    override fun onTakeFocus(view: TextView, text: Spannable, dir: Int) {
        // Focus moving downward resets the cursor only before layout exists. Every other direction
        // always moves it to the end.
        if (dir and View.FOCUS_DOWN != 0) {
            if (view.layout == null)
                Selection.setSelection(text, text.length)
        } else {
            Selection.setSelection(text, text.length)
        }
    }
}
