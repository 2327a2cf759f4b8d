// Stand-in for the kotlin-android-extensions accessors of cardview_parent_menus on a View: each
// view the code uses, looked up by id.
package kotlinx.android.synthetic.main.cardview_parent_menus.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brireria.official.R

val View.menu_titles: TextView get() = findViewById(R.id.menu_titles)
val View.llsubmenu: LinearLayout get() = findViewById(R.id.llsubmenu)
val View.expand_menu: ImageView get() = findViewById(R.id.expand_menu)
val View.menu_cardview: View get() = findViewById(R.id.menu_cardview)
