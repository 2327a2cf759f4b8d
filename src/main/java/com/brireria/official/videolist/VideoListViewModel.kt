/*
 * Holds the video list and a loading flag for the UI, both filled from a VideoListDataSource.
 * update replaces the whole list with a fresh page followed by a LoadMore entry, setting the
 * loading flag before the request and clearing it on success or failure. loadmore fetches another
 * page and appends it to the current list after removing a trailing LoadMore entry. Both methods
 * write LiveData only from inside the data source callbacks.
 */
package com.brireria.official.videolist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brireria.official.videolist.data.VideoListDataSource
import com.brireria.official.videolist.data.VideoListItemUiModel

class VideoListViewModel(private val dataSource: VideoListDataSource) : ViewModel() {
    private val data = MutableLiveData<List<VideoListItemUiModel>>()
    val dataState: LiveData<List<VideoListItemUiModel>> = data

    private val loading = MutableLiveData<Boolean>()
    val loadingState: MutableLiveData<Boolean> = loading

    private var pageCount = 2

    fun update() {
        // Set before the request so observers can show progress; a failure clears it and leaves
        // the current list as it was.
        loading.value = true

        dataSource.getData(
            onSuccess = {
                val items = mutableListOf<VideoListItemUiModel>().apply {
                    // A null page is not an error here: the list becomes just the single LoadMore
                    // entry.
                    it?.let { addAll(it) }

                    add(VideoListItemUiModel.LoadMore())
                }

                data.value = items

                loading.value = false
            },
            onFailure = {
                loading.value = false
            }
        )
    }

    fun loadmore() {
        dataSource.getData(
            onSuccess = {
                val items = mutableListOf<VideoListItemUiModel>().apply {
                    it?.let { addAll(it) }
                }
                val oldData = data.value
                if (oldData != null) {
                    // Drop a trailing LoadMore entry, then append the new page
                    val merged = oldData.toMutableList()
                    // With old [A, B, LoadMore] and new page [C] this gives [A, B, C], and a
                    // later page [D] then gives [A, B, C, D].
                    if (merged.lastOrNull() is VideoListItemUiModel.LoadMore) merged.removeAt(merged.size - 1)
                    merged.addAll(items)
                    data.value = merged
                } else {
                    // With no earlier list, the new page alone becomes the list, with no LoadMore
                    // entry added.
                    data.value = items
                }

                pageCount += 1
            },
            onFailure = { }
        )
    }
}
