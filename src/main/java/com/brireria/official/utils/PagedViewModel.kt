package com.brireria.official.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A list loaded page by page. A trailing loadMore item marks that another page can be requested;
 * it goes once last_page is true.
 */
abstract class PagedViewModel<T>(private val loadMore: T) : ViewModel() {
    private val data = MutableLiveData<List<T>>()
    val dataState: LiveData<List<T>> = data

    private val loading = MutableLiveData<Boolean>()
    val loadingState: MutableLiveData<Boolean> = loading

    private var pageCount = 2

    protected abstract fun getData(page: String, onSuccess: (List<T>?, Boolean?) -> Unit, onFailure: (Throwable) -> Unit)

    fun update() {
        loading.value = true
        getData("1", { result, lastPage ->
            data.value = withLoadMore(result.orEmpty(), lastPage)
            pageCount = 2
            loading.value = false
        }, { loading.value = false })
    }

    /** pageCount rises only on success, so a failed page is requested again next time. */
    fun loadmore() {
        getData(pageCount.toString(), { result, lastPage ->
            data.value = withLoadMore(data.value.orEmpty().filter { it != loadMore } + result.orEmpty(), lastPage)
            pageCount += 1
        }, {})
    }

    private fun withLoadMore(items: List<T>, lastPage: Boolean?) = if (lastPage == true) items else items + loadMore
}
