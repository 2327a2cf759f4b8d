// Stand-in for the kotlin-android-extensions accessor of cardview_parent_submenus on a View.
package kotlinx.android.synthetic.main.cardview_parent_submenus.view

import android.view.View
import android.widget.TextView
import com.brireria.official.R

val View.submenu_titles: TextView get() = findViewById(R.id.submenu_titles)
