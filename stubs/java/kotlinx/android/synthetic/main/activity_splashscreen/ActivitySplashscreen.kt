// Stand-in for the kotlin-android-extensions accessors of activity_splashscreen: each view the
// code uses, looked up by id.
package kotlinx.android.synthetic.main.activity_splashscreen

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brireria.official.R

val Activity.event_layout: View get() = findViewById(R.id.event_layout)
val Activity.event_message: TextView get() = findViewById(R.id.event_message)
val Activity.default_logo: View get() = findViewById(R.id.default_logo)
val Activity.event_logo: ImageView get() = findViewById(R.id.event_logo)
val Activity.event_image: ImageView get() = findViewById(R.id.event_image)
