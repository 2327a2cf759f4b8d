/*
 * Shows the launch screen, then opens MainActivity about one second later and finishes itself.
 * When a top splash start date, end date and image URL are all stored in SharedPreferences, an
 * event layout replaces the default logo. That layout can also show a read-article count and a
 * bottom splash image whose date window includes now. The top image is loaded only when its window
 * includes now and the network is connected. In that case the move to MainActivity is scheduled
 * from Glide's success or failure callback, so it waits for the load; every other branch schedules
 * the same delayed move directly.
 */
package com.brireria.official.splashscreen

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brireria.official.MainActivity
import com.brireria.official.R
import com.brireria.official.firebase.FirebaseLogEvent
import com.brireria.official.utils.GlideApp
import com.brireria.official.utils.SharedPreferences
import com.brireria.official.utils.Utils
import kotlinx.android.synthetic.main.activity_splashscreen.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SplashActivity : AppCompatActivity() {

    /**
     * Supplies the network check made before loading the top splash image.
     */
    private val utils = Utils()
    /**
     * Lazy, so the logger is built with this activity only when onCreate first uses it.
     */
    private val logEvent: FirebaseLogEvent by lazy { FirebaseLogEvent(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splashscreen)
        // Must follow setContentView, because showEvent reads the synthetic views of that layout.
        showEvent()
        // Runs before navigation, since every path in showEvent delays the move to MainActivity by
        // 1000 ms.
        logEvent.eventOpenScreen("Splash Screen", "Splashscreen", "splashscreens mmotorplus")

            }

    private fun showEvent(){
        // All three top values must be non-empty to use the event layout; a null value throws here
        // through !!.
        if (SharedPreferences.topSplashStartDate!!.isNotEmpty() &&
                SharedPreferences.topSplashEndDate!!.isNotEmpty() &&
                SharedPreferences.topSplashImageUrl!!.isNotEmpty()) {
            val now = Date()
            // Stored dates must match this pattern, or parse throws; Locale.US keeps parsing
            // independent of the device language.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

            event_layout.setBackgroundColor(resources.getColor(R.color.cardview_light_background))
            event_message.setTextColor(resources.getColor(R.color.colorPrimaryBlack))
            event_layout.visibility = View.VISIBLE
            // The event layout stays visible even when the top window has already passed.
            default_logo.visibility = View.GONE

            // An empty count date hides the message instead of showing it with blank values.
            if (SharedPreferences.dateCountArticle!!.isNotEmpty()) {
                event_message.text = "Terima kasih, Anda telah membaca " +
                        "${SharedPreferences.countArticle} artikel kami sejak " +
                        "${SharedPreferences.dateCountArticle}"
            }else {

                event_message.visibility = View.GONE
            }

            //Check if bottom splash exist and show it if active
            if (SharedPreferences.bottomSplashStartDate!!.isNotEmpty() &&
                    SharedPreferences.bottomSplashEndDate!!.isNotEmpty() &&
                    SharedPreferences.bottomSplashImageUrl!!.isNotEmpty()) {

                // Both bounds are inclusive, so a start or end equal to now still counts as
                // active. This image has no network check and no listener, so it never delays
                // navigation.
                if ((formatter.parse(SharedPreferences.bottomSplashStartDate).compareTo(now)
                                <= 0)&&
                        (formatter.parse(SharedPreferences.bottomSplashEndDate).compareTo(now)
                                >= 0)) {

                    GlideApp.with(this)
                            .load(SharedPreferences.bottomSplashImageUrl)
                            .fitCenter()
                            .into(event_logo)
                }
            }

            //Check if top splash exist and show it if active
            if ((formatter.parse(SharedPreferences.topSplashStartDate).compareTo(now) <= 0)&&
                    (formatter.parse(SharedPreferences.topSplashEndDate).compareTo(now) >= 0)) {
                // When offline, the top image is skipped and navigation is scheduled at once.
                if (utils.isNetworkConnected(this)) {
                    GlideApp
                            .with(this)
                            .load(SharedPreferences.topSplashImageUrl)
                            .fitCenter()
                            .listener(object : RequestListener<Drawable> {
                                // Navigation is scheduled on failure too, so a broken image URL
                                // cannot keep the app on the splash screen.
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                    Handler().postDelayed({
                                        val intent = Intent(this@SplashActivity, MainActivity::class.java)
                                        startActivity(intent)
                                        // Finishing removes the splash from the back stack, so
                                        // Back from MainActivity does not return here.
                                        finish()
                                    }, 1000)
                                    return false
                                }

                                // Returning false lets Glide put the drawable into event_image
                                // itself; the 1000 ms delay keeps it on screen for about a second.
                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    Handler().postDelayed({
                                        val intent = Intent(this@SplashActivity, MainActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    }, 1000)
                                    return false
                                }
                            })
                            .into(event_image)
                } else {

                    Handler().postDelayed({
                        val intent = Intent(this@SplashActivity,MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }, 1000)
                }
            } else {
                    // A top splash outside its window still shows the event layout, without a top
                    // image, for the delay.
                    Handler().postDelayed({
                        val intent = Intent(this@SplashActivity,MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }, 1000)
            }
        }else {
            //Show default splash logo
            default_logo.visibility = View.VISIBLE
            // With no top splash configured, only the default logo is shown during the one-second
            // wait.
            Handler().postDelayed({
                val intent = Intent(this@SplashActivity,MainActivity::class.java)
                startActivity(intent)
                finish()
            }, 1000)
        }
    }
}
