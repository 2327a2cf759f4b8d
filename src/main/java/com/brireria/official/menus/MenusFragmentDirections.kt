/*
 * The menu opens an article list through DetailFragmentDirections, which stores channel and
 * fromMenus under the keys ArticleListFragment reads.
 */
package com.brireria.official.menus

import androidx.navigation.NavDirections
import com.brireria.official.detail.DetailFragmentDirections

class MenusFragmentDirections private constructor() {
    companion object {
        fun navigateToArticleList(channel: String, fromMenus: Boolean): NavDirections =
            DetailFragmentDirections.navigateToArticleList(channel, fromMenus)
    }
}
