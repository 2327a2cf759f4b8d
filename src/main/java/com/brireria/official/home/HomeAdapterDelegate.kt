/*
 * Receives the home feed's headline and article taps, each with the item's id and url.
 */
package com.brireria.official.home

interface HomeAdapterDelegate {
    fun onHeadlineItemClick(id: String, url: String)
    fun onArticleListItemClick(id: String, url: String)
}
