package com.brireria.official.articlelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brireria.official.articlelist.data.ArticleListDataSource
import com.brireria.official.articlelist.data.ArticleListItemUiModel
import java.util.Locale

/**
 * Holds one flat list for the adapter, in which a trailing LoadMore item marks that another page
 * can be requested.
 */
class ArticleListViewModel(private val dataSource: ArticleListDataSource) : ViewModel() {

    private val data = MutableLiveData<List<ArticleListItemUiModel>>()
    val dataState: LiveData<List<ArticleListItemUiModel>> = data

    private val loading = MutableLiveData<Boolean>()
    val loadingState: MutableLiveData<Boolean> = loading
    /**
     * Page 1 comes from update, so paging starts at 2, and again after each update. After two
     * successful loadmore calls the next request is for page 4.
     */
    private var pageCount = 2

    fun update(fromMenus: Boolean, channel: String) {
        loading.value = true
        // The channel is lowercased with the device locale before it is used as the id or URI.
        dataSource.getData(fromMenus, "1", channel.lowercase(Locale.getDefault()), { result, _ ->
            val arrayList = arrayListOf<ArticleListItemUiModel>()
            result?.let { arrayList.addAll(it) }
            arrayList.add(ArticleListItemUiModel.LoadMore())
            data.value = arrayList
            // A new page 1 starts paging over.
            pageCount = 2
            loading.value = false
        }, { loading.value = false })
    }

    fun loadmore(fromMenus: Boolean, channel: String) {
        dataSource.getData(fromMenus, pageCount.toString(), channel.lowercase(Locale.getDefault()), { result, lastPage ->
            val arrayList = arrayListOf<ArticleListItemUiModel>()
            result?.let { arrayList.addAll(it) }
            if (data.value != null) {
                val originArray = arrayListOf<ArticleListItemUiModel>()
                originArray.addAll(data.value!!)
                // Insert the new page in front of the trailing LoadMore item
                originArray.addAll(data.value!!.size-1, arrayList)
                // The trailing LoadMore item stays until the last page has come.
                if (lastPage == true) {
                    originArray.removeAt(originArray.size - 1)
                }
                data.value = originArray
            } else {
                // With no earlier list, the page is shown without a LoadMore item.
                data.value = arrayList
            }
            // This is advanced only on success, so a failed page is requested again with the same
            // number.
            pageCount += 1
        }, {})
    }
}
