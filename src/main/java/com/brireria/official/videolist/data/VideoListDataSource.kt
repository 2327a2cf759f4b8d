/*
 * Asynchronously delivers one page of items, possibly null, or a failure.
 */
package com.brireria.official.videolist.data

interface VideoListDataSource {
    fun getData(onSuccess: (List<VideoListItemUiModel>?) -> Unit, onFailure: (Throwable) -> Unit)
}
