// Stand-in for the kotlin-android-extensions accessors of activity_main (the compiler plugin does
// not load in kotlin-maven-plugin): each view the code uses, looked up by id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.brireria.official.R
import com.google.android.material.bottomnavigation.BottomNavigationView

val Activity.mainToolbar: View get() = findViewById(R.id.mainToolbar)
val Activity.mainContentViewPager: ViewPager get() = findViewById(R.id.mainContentViewPager)
val Activity.navigation: BottomNavigationView get() = findViewById(R.id.navigation)
val Activity.appsLogo: ImageView get() = findViewById(R.id.appsLogo)
