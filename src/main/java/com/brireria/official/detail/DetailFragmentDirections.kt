package com.brireria.official.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brireria.official.R

/**
 * What safe-args would generate for detail's actions; the action ids are the same in every graph
 * that holds detail, so the other screens' directions hand on to these.
 */
class DetailFragmentDirections private constructor() {
    private data class Action(private val actionId: Int, private val arguments: Bundle) : NavDirections {
        override fun getActionId() = actionId
        override fun getArguments() = arguments
    }

    companion object {
        fun navigateToDetail(id: String, url: String): NavDirections =
            Action(R.id.navigateToDetail, Bundle().apply {
                putString("id", id)
                putString("url", url)
            })

        fun navigateToArticleList(channel: String, fromMenus: Boolean): NavDirections =
            Action(R.id.navigateToArticleList, Bundle().apply {
                putString("channel", channel)
                putBoolean("fromMenus", fromMenus)
            })
    }
}
