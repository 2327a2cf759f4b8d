/*
 * Builds the home feed as one list of HomeItemUiModel, with page one from update() and later pages
 * from loadmore(), both through HomeDataSource.getData callbacks. update replaces the whole list:
 * a top ad, shuffled headlines, a header, and articles with ads and videos mixed in, ending with a
 * LoadMore item. loadmore inserts each new page just before that last item and uses lastPage to
 * decide whether to keep one. The callbacks set LiveData.value, which the lifecycle library allows
 * only on the main thread.
 */
package com.brireria.official.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brireria.official.home.data.HomeDataSource
import com.brireria.official.home.data.HomeItemUiModel
import java.util.ArrayDeque

class HomeViewModel(private val dataSource: HomeDataSource) : ViewModel() {
    private val data = MutableLiveData<List<HomeItemUiModel>>()

    val dataState: LiveData<List<HomeItemUiModel>>
        get() = data

    private val loading = MutableLiveData<Boolean>()

    val loadingState: MutableLiveData<Boolean>
        get() = loading

    /**
     * Holds videos from the latest response. Each poll removes one, and once the queue is empty no
     * videos are inserted until a later response refills it.
     */
    private val videosQueue: ArrayDeque<HomeItemUiModel.VideoListItem> = ArrayDeque()

    // Next page to request; page 1 is loaded by update()
    private var pageCount = 2

    // True while a loadmore request is pending
    private var loadingMore = false

    fun update() {
        loading.value = true

        dataSource.getData(
            "1",
            onSuccess = { headlines, articles, videos, lastPage ->
                val newItems = mutableListOf<HomeItemUiModel>()

                newItems.add(HomeItemUiModel.DfpAd("DFP_AD_UNIT_TOP"))

                videos?.let {
                    // Replaced only when the response has videos; a null list keeps the leftovers
                    // from the previous response.
                    videosQueue.apply {
                        clear()
                        addAll(videos)
                    }
                }

                headlines?.let {
                    // toMutableList gives a copy, so the headline order changes on every refresh.
                    it.toMutableList().apply {
                        shuffle()
                    }.also {
                        newItems.add(HomeItemUiModel.Headline(it))
                    }
                }

                articles?.let {
                    newItems.add(HomeItemUiModel.Header("TERKINI"))

                    // For example, with 20 articles: a FanAd after article 3, the middle DfpAd
                    // after article 7, and a video after articles 10 and 20 while the queue still
                    // has any.
                    it.forEachIndexed { index, item ->
                        newItems.add(item)

                        if (index + 1 == 3) {
                            newItems.add(HomeItemUiModel.FanAd(""))
                        }

                        if (index + 1 == 7) {
                            newItems.add(HomeItemUiModel.DfpAd("DFP_AD_UNIT_MIDDLE"))
                        }

                        if ((index + 1) % 10 == 0) {
                            videosQueue.poll()?.let { video -> newItems.add(video) }
                        }
                    }
                }

                newItems.add(HomeItemUiModel.LoadMore())

                data.value = newItems
                pageCount = 2

                loading.value = false
            },
            onFailure = {
                loading.value = false
            }
        )
    }

    /**
     * Leaves the loading flag alone. A call while a page is pending asks for nothing. pageCount
     * rises only on success, so a failed page is requested again next time.
     */
    fun loadmore() {
        // Guard against overlapping requests; it is cleared on both success and failure.
        if (loadingMore) return
        loadingMore = true
        dataSource.getData(
            pageCount.toString(),
            onSuccess = { headlines, articles, videos, lastPage ->
                val newItems = mutableListOf<HomeItemUiModel>()

                videos?.let {
                    videosQueue.apply {
                        clear()
                        addAll(videos)
                    }
                }

                articles?.let {
                    it.forEachIndexed { index, item ->
                        newItems.add(item)

                        if ((index + 1) % 10 == 0) {
                            videosQueue.poll()?.let { video -> newItems.add(video) }
                        }

                        // pageCount is raised only after this loop, so it still holds the
                        // requested page. The bottom ad therefore appears only on page 2, after
                        // its fifth article.
                        if ((pageCount == 2) && (index + 1 == 5)) {
                            newItems.add(HomeItemUiModel.DfpAd("DFP_AD_UNIT_BOTTOM"))
                        }
                    }
                }

                data.value?.let {
                    mutableListOf<HomeItemUiModel>().apply {
                        addAll(it)
                        // Inserts before the last element, which is the LoadMore item while more
                        // pages remain. For example, a list of 12 receives the new items at index
                        // 11, and LoadMore moves to the end.
                        addAll(it.size - 1, newItems)

                        // Any non-null lastPage drops the load-more item; true leaves the list
                        // without one, false re-adds it below.
                        if (lastPage != null) {
                            // Drop the trailing load-more item
                            removeAt(size - 1)
                        }

                        if (lastPage == false) {
                            // Append a fresh load-more item at the end
                            add(HomeItemUiModel.LoadMore())
                        }
                        // Assigns a new list, so observers get a fresh instance.
                        data.value = this
                    }
                } ?: run {
                    // With no earlier list, the page becomes the whole feed, without a header or a
                    // LoadMore item.
                    data.value = newItems
                }

                pageCount++
                loadingMore = false
            },
            onFailure = {
                loadingMore = false
            }
        )
    }
}
