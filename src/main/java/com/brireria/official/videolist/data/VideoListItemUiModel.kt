/*
 * Models list rows as video entries or a load-more entry, each exposing an integer view type taken
 * from ViewType.
 */
package com.brireria.official.videolist.data

sealed class VideoListItemUiModel {
    enum class ViewType(val intValue: Int) {
        VIDEO_LIST_ITEM(0),
        LOAD_MORE(1),
    }

    abstract val viewType: Int

    data class VideoListItem(
        val title: String,
        val description: String,
        val src: String
    ) : VideoListItemUiModel() {
        override val viewType: Int = ViewType.VIDEO_LIST_ITEM.intValue
    }

    /**
     * Default LoadMore instances are all equal, because data class equality compares only
     * viewType.
     */
    data class LoadMore(
        override val viewType: Int = ViewType.LOAD_MORE.intValue
    ) : VideoListItemUiModel()
}
