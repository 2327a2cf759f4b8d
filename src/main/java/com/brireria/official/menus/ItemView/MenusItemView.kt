/*
 * Base for menu rows: it inflates the given layout with parent through the fragment's activity
 * when the row is constructed, so subclass init blocks can already use itemView.
 */
package com.brireria.official.menus.ItemView

import android.view.View
import android.view.ViewGroup
import com.brireria.official.menus.MenusFragment
import com.brireria.official.utils.extensions.inflate

abstract class MenusItemView(
    val fragment: MenusFragment,
    layoutId: Int,
    parent: ViewGroup
) {

  val itemView: View = fragment.requireActivity().inflate(layoutId, parent)
}
