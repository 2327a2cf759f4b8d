/*
 * Callback carrying a URL for a comment button tap; DetailFragment implements it.
 */
package com.brireria.official.detail

interface DetailAdapterDelegate {
    fun onCommentButtonClick(url: String)
}
