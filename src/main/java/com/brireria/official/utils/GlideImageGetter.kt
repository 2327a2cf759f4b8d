/*
 * Supplies images for Html.fromHtml. getDrawable returns a placeholder drawable at once and starts
 * a Glide bitmap load into it. The placeholder is also the Glide target: when a bitmap,
 * placeholder or error drawable arrives, it stores it as the inner drawable, sizes itself to the
 * TextView width and reassigns the text so the view lays out and draws again.
 */
package com.brireria.official.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

class GlideImageGetter(private val context: Context, val textView: TextView) : Html.ImageGetter{
    /**
     * It starts as a 1x1 bitmap so the HTML span has a drawable before loading ends. draw
     * delegates to the loaded drawable when there is one.
     */
    inner class BitmapDrawablePlaceholder : BitmapDrawable(
        context.resources,
        Bitmap.createBitmap(1, 1,
            Bitmap.Config.ARGB_8888
        )
    ), Target<Bitmap> {

        /**
         * The callback is posted to the view's queue, so width and height are read after pending
         * work such as layout has run instead of right away.
         */
        override fun getSize(cb: SizeReadyCallback) {
            textView.post {
                cb.onSizeReady(textView.width, textView.height)
            }
        }

        override fun removeCallback(cb: SizeReadyCallback) {

        }

        override fun setRequest(request: Request?) {

        }

        override fun getRequest(): Request? {
            return null
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            placeholder?.let { setDrawable(it) }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            errorDrawable?.let { setDrawable(it)
            }
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            setDrawable(BitmapDrawable(context.resources, resource))
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            placeholder?.let { setDrawable(it) }
        }

        override fun onStart() {

        }

        override fun onStop() {

        }

        override fun onDestroy() {

        }

        private var drawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        /**
         * Images wider than the view are scaled down with their aspect ratio kept: a 1000x500
         * image in a 500 px view becomes 500x250. The outer bounds add 50 px of height below the
         * image.
         */
        private fun setDrawable(drawable: Drawable) {
            this.drawable = drawable
            var width = drawable.intrinsicWidth
            var height = drawable.intrinsicHeight

            if (width > textView.measuredWidth){
                height = height*textView.measuredWidth/width
                width = textView.measuredWidth
                this.drawable?.setBounds(
                    0,0, width,height)
                setBounds(0, 0, width, height+ 50)
            }else{
                this.drawable?.setBounds(
                    0,0, width, height)
                setBounds(0, 0, width, height+ 50)
            }
            // invalidate
            textView.text = textView.text
        }
    }

    /**
     * Html calls this once for each img tag, and Glide's callbacks fill in the returned
     * placeholder later.
     */
    override fun getDrawable(url: String): Drawable {
        val drawablePlaceholder = BitmapDrawablePlaceholder()
        GlideApp.with(context)
            .asBitmap()
            .load(url)
            .into(drawablePlaceholder)
        return drawablePlaceholder
    }
}
