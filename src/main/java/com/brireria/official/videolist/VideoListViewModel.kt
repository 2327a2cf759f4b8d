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
        loading.value = true

        dataSource.getData(
            onSuccess = {
                val items = mutableListOf<VideoListItemUiModel>().apply {
                    it?.let { addAll(it) }

                    // LoadMore is always appended last, even when the source returns null, and
                    // loadmore() relies on it being the final entry.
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
                    // Insert the new page before the old last entry, then drop the last entry
                    val merged = oldData.toMutableList()
                    // With old [A, B, LoadMore] and new page [C], inserting at index 2 gives [A,
                    // B, C, LoadMore], and dropLast(1) then leaves [A, B, C].
                    merged.addAll(oldData.size - 1, items)
                    data.value = merged.dropLast(1)
                } else {
                    // Without an earlier update(), the list is set with no LoadMore row.
                    data.value = items
                }

                pageCount += 1
            },
            onFailure = { }
        )
    }
}
