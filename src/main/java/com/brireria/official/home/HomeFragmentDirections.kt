/*
 * Home reaches the detail screen through DetailFragmentDirections, so it uses the same action id
 * and the same id and url argument keys.
 */
package com.brireria.official.home

import androidx.navigation.NavDirections
import com.brireria.official.detail.DetailFragmentDirections

class HomeFragmentDirections private constructor() {
    companion object {
        fun navigateToDetail(id: String, url: String): NavDirections = DetailFragmentDirections.navigateToDetail(id, url)
    }
}
