/*
 * Builds one parent menu card. It shows the menu's name, adds a SubMenusViewHolder row to
 * llsubmenu for each submenu entry, and, when there are entries, picks an expand icon that matches
 * the dark-mode setting. Tapping the card either shows or hides llsubmenu or, for a menu with no
 * submenus, logs the selection and asks the fragment to open that menu's article list. Only
 * ParentMenu data is bound; any other MenusItemUiModel leaves the inflated layout as it is.
 */
package com.brireria.official.menus.ItemView

import android.view.View
import android.view.ViewGroup
import com.brireria.official.R
import com.brireria.official.firebase.FirebaseLogEvent
import com.brireria.official.menus.MenusFragment
import com.brireria.official.menus.data.MenusItemUiModel
import com.brireria.official.utils.SharedPreferences
import kotlinx.android.synthetic.main.cardview_parent_menus.view.*

class MenusViewHolder(
    fragment: MenusFragment,
    parent: ViewGroup,
    data: MenusItemUiModel
) : MenusItemView(fragment, R.layout.cardview_parent_menus, parent)  {

  // Lazy, so the logger is only created on the first leaf tap, while the fragment must still have
  // a context.
  private val logEvent by lazy { FirebaseLogEvent(fragment.requireContext()) }

    fun invoke() = itemView

    init {
      if (data is MenusItemUiModel.ParentMenu) {

        with(itemView) {

          menu_titles.text = data.name
          // A ParentMenu must carry a non-null submenu here. For example, three entries add three
          // child rows once, and later taps only change llsubmenu's visibility.
          data.submenu!!.let { submenu ->
            submenu.indices.forEach { i ->
              llsubmenu.addView(SubMenusViewHolder(fragment, llsubmenu, submenu[i]).invoke())
            }
            // With no entries, no expand icon is set at all.
            if (submenu.isNotEmpty())
            if (!SharedPreferences.darkMode) expand_menu.setBackgroundResource(R.drawable.ic_expand_black)
            else expand_menu.setBackgroundResource(R.drawable.ic_expand_white)
          }

          menu_cardview.setOnClickListener {
            if (data.submenu!!.isNotEmpty()) {
              if (SharedPreferences.darkMode) {
                // The tag holds a string flag where "true" means the list is hidden, so this tap
                // shows it and switches to the collapse icon; the else branch reverses both.
                if (expand_menu.tag.toString() == "true") {
                  llsubmenu.visibility = View.VISIBLE
                  expand_menu.tag = "false"
                  expand_menu.setBackgroundResource(R.drawable.ic_collapse_white)
                } else {
                  expand_menu.tag = "true"
                  llsubmenu.visibility = View.GONE
                  expand_menu.setBackgroundResource(R.drawable.ic_expand_white)
                }
              } else {
                if (expand_menu.tag.toString() == "true") {
                  llsubmenu.visibility = View.VISIBLE
                  expand_menu.tag = "false"
                  expand_menu.setBackgroundResource(R.drawable.ic_collapse_black)
                } else {
                  expand_menu.tag = "true"
                  llsubmenu.visibility = View.GONE
                  expand_menu.setBackgroundResource(R.drawable.ic_expand_black)
                }
              }
            }
            else {
              // A menu without submenus acts as a leaf, so its id is passed to the fragment as a
              // string together with its name.
              logEvent.eventSelectedMenus(data.name)
              fragment.openListArticle(data.id.toString(),data.name)
            }
          }
        }
      }
    }
}
