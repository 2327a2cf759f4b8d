/*
 * Loads one article's detail through a DetailDataSource and turns it into the flat item list the
 * detail screen shows. update() sets loadingState to true and asks the data source once. On
 * success it builds the list in this order: top info, content items, article info, an ad slot,
 * tags, then related articles. It then publishes the list on dataState, clears loading and copies
 * header values into the public string fields. On failure it only clears loading and logs the
 * error.
 */
package com.brireria.official.detail

import android.os.Build
import android.text.Html
import android.util.Log

import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brireria.official.detail.data.DetailDataSource
import com.brireria.official.detail.data.DetailItemUiModel

class DetailViewModel constructor(private val detailDataSource: DetailDataSource) : ViewModel() {

    /**
     * Written with value rather than postValue, so update and the data source callbacks must run
     * on the main thread.
     */
    private val loading = MutableLiveData<Boolean>()
    val loadingState: MutableLiveData<Boolean> = loading

    private val data = MutableLiveData<List<DetailItemUiModel>>()
    val dataState: LiveData<List<DetailItemUiModel>> = data

    /**
     * These stay empty strings until a load succeeds.
     */
    var authorName: String = ""
    var keyword: String = ""
    var source: String = ""
    var pubDate: String = ""
    var subchannel : String = ""
    var channel : String = ""
    var title: String = ""
    var articleUrl: String = ""
    var editor: String = ""

    fun update() {
        loading.value = true
        detailDataSource.getData({ topInfo, content, authorInfo, related, source, tags, editor ->
            val list = arrayListOf<DetailItemUiModel>()
            topInfo?.let { list.add(it) }
            var contentText = ""
            for (index in content.indices) {
                when (content[index]) {
                    is DetailItemUiModel.Content -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                contentText += HtmlCompat.fromHtml(
                                    (content[index] as DetailItemUiModel.Content).content,
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                contentText += Html.fromHtml(content[index].toString())
                            }
                    }
                    else -> {
                    }
                }
            }

            list.addAll(content)


            // Author names are joined with " ," and then the last character is dropped, so ["A",
            // "B"] gives "A ,B " with a trailing space; null or empty input leaves an empty
            // string.
            var authorReporter = ""
            if (authorInfo != null) {
                for (i in authorInfo.indices) {
                    authorReporter += authorInfo[i].name + " ,"
                    if (i==authorInfo.size-1) {
                        authorReporter = authorReporter.substring(0, authorReporter.length - 1)
                    }
                }
            }

            // Sources are joined the same way, so a single source "X" gives "X ".
            var sourceNews = ""
            if (source != null) {
                for (i in source.indices) {
                    sourceNews += source[i].source + " ,"
                    if (i==source.size-1) {
                        sourceNews = sourceNews.substring(0, sourceNews.length - 1)
                    }
                }
            }
            //ARTIKEL INFO
            list.add(DetailItemUiModel.ArtikelInfo(authorReporter,editor,sourceNews))

            //FANS AD
            list.add(DetailItemUiModel.FanAd(""))

            tags?.let { list.add(it) }

            // The list is published before related items are added and again after, on the same
            // list object, so observers are notified twice per successful load.
            data.value = list


            related?.let { related.map { item -> list.add(item) } }
            data.value = list
            loading.value = false



            // These fields are set after dataState and loadingState have changed, so observers
            // that run during those assignments still read the previous values. When topInfo is
            // null, toString() makes each field derived from it the text "null".
            this.authorName = authorReporter
            this.keyword = topInfo?.keyword.toString()
            this.source = sourceNews
            this.pubDate = topInfo?.pub_date.toString()
            this.subchannel = topInfo?.sub_channel.toString()
            this.channel = topInfo?.channel.toString()
            this.title = topInfo?.title.toString()
            this.articleUrl = topInfo?.url.toString()
            this.editor = topInfo?.published_by.toString()

        }, {
            loading.value = false
            Log.e("ERROR", "-> $it")
        })
    }
}
