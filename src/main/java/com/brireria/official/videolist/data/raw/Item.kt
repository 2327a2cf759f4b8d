/*
 * Wraps one parsed video entry and maps it to a list row model; a null youtube object or field
 * becomes the text "null".
 */
package com.brireria.official.videolist.data.raw

import com.google.gson.annotations.SerializedName
import com.brireria.official.videolist.data.VideoListItemUiModel

data class Item(
    @SerializedName("youtube") val youtube: Youtube?) {
    fun toUiModel(): VideoListItemUiModel.VideoListItem {
        return VideoListItemUiModel.VideoListItem(youtube?.title.toString(), youtube?.description.toString(), youtube?.src.toString())
    }
}
