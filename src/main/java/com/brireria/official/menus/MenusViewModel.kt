/*
 * Holds the menu list and a loading flag as LiveData and refreshes them from MenusDataSource. Each
 * update sets loading to true, then whichever getData callback fires replaces the whole list and
 * clears the flag. A failure becomes a one-item list holding an error message.
 */
package com.brireria.official.menus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brireria.official.menus.data.MenusDataSource
import com.brireria.official.menus.data.MenusItemUiModel

class MenusViewModel(private val dataSource: MenusDataSource) : ViewModel() {


    private val data = MutableLiveData<List<MenusItemUiModel>>()
    val dataState: LiveData<List<MenusItemUiModel>> = data

    private val loading = MutableLiveData<Boolean>()
    val loadingState = loading
    
    fun update() {
        loading.value = true
        dataSource.getData(
                { item: List<MenusItemUiModel.ParentMenu>? ->
                    val newlist = ArrayList<MenusItemUiModel>()
                    // A null result is published as an empty list rather than skipped.
                    if (item != null) {
                        newlist.addAll(item)
                    }
                    data.value = newlist
                    loading.value = false
                    },
                {
                    val newlist = ArrayList<MenusItemUiModel>()
                    newlist.add(MenusItemUiModel.Error_Message("Error"))
                    data.value = newlist
                    loading.value = false


                }
        )
    }

}
