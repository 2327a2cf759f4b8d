/*
 * Builds one submenu row that shows the entry's name. Tapping the title logs the selection and
 * asks the owning fragment to open the article list for that id. Any data other than SubMenu
 * leaves the row unbound.
 */
package com.brireria.official.menus.ItemView

import android.view.ViewGroup
import com.brireria.official.R
import com.brireria.official.firebase.FirebaseLogEvent
import com.brireria.official.menus.MenusFragment
import com.brireria.official.menus.data.MenusItemUiModel
import kotlinx.android.synthetic.main.cardview_parent_submenus.view.*

class SubMenusViewHolder(
    fragment: MenusFragment,
    parent: ViewGroup,
    data: MenusItemUiModel
) : MenusItemView(fragment,R.layout.cardview_parent_submenus, parent){

  private val logEvent by lazy {FirebaseLogEvent(fragment.requireContext())}

  fun invoke() = itemView

  init {
    if (data is MenusItemUiModel.SubMenu) {
      with(itemView) {
        submenu_titles.text = data.name
        submenu_titles.setOnClickListener {
          logEvent.eventSelectedMenus(data.name)
          fragment.openListArticle(data.id.toString(),data.name)
        }
      }
    }
  }
}
