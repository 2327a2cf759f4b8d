package com.brireria.official.trending

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brireria.official.trending.data.TrendingDataSource
import com.brireria.official.trending.data.TrendingItemUiModel

/**
 * A trailing LoadMore item marks that another page can be requested; it goes once last_page is
 * true.
 */
class TrendingViewModel(private val dataSource: TrendingDataSource) : ViewModel() {
    private val data = MutableLiveData<List<TrendingItemUiModel>>()
    val dataState: LiveData<List<TrendingItemUiModel>> = data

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
            data.value = withLoadMore(data.value.orEmpty().filter { it !is TrendingItemUiModel.LoadMore } + result.orEmpty(), lastPage)
            pageCount += 1
        }, {})
    }

    private fun withLoadMore(items: List<TrendingItemUiModel>, lastPage: Boolean?) =
        if (lastPage == true) items else items + TrendingItemUiModel.LoadMore()
}
