package com.brireria.official.sitemenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brireria.official.sitemenu.data.SiteDataSource
import com.brireria.official.sitemenu.data.SiteItemUiModel

/**
 * A trailing LoadMore item marks that another page of sites can be requested; it goes once
 * last_page is true.
 */
class SiteViewModel(private val dataSource: SiteDataSource) : ViewModel() {
    private val data = MutableLiveData<List<SiteItemUiModel>>()
    val dataState: LiveData<List<SiteItemUiModel>> = data

    private val loading = MutableLiveData<Boolean>()
    val loadingState: MutableLiveData<Boolean> = loading

    private var pageCount = 2

    fun update() {
        loading.value = true
        dataSource.getData("1", { result, lastPage ->
            data.value = withLoadMore(result.orEmpty(), lastPage)
            pageCount = 2
            loading.value = false
        }, { loading.value = false })
    }

    fun loadmore() {
        dataSource.getData(pageCount.toString(), { result, lastPage ->
            data.value = withLoadMore(data.value.orEmpty().filter { it !is SiteItemUiModel.LoadMore } + result.orEmpty(), lastPage)
            pageCount += 1
        }, {})
    }

    private fun withLoadMore(items: List<SiteItemUiModel>, lastPage: Boolean?) =
        if (lastPage == true) items else items + SiteItemUiModel.LoadMore()
}
