/*
 * Fetches the active site's menu with Retrofit and passes the parent menus, already converted, to
 * the caller's callbacks.
 */
package com.brireria.official.menus.data

import com.brireria.official.api.RestClient
import com.brireria.official.menus.data.raw.MenusResponse
import com.brireria.official.utils.SharedPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MenusRepository : MenusDataSource {
    /**
     * Each repository builds its own RestClient.
     */
    private var restClient: RestClient = RestClient()

    override fun getData(onSuccess: (List<MenusItemUiModel.ParentMenu>?) -> Unit, onFailure: (Throwable) -> Unit) {
        // activeSite is read when the request is built, so a site change takes effect on the next
        // call.
        restClient.callingAPI().getMenuData("https://api.example/apps/${SharedPreferences.activeSite}/menu")
            .enqueue(object : Callback<List<MenusResponse>> {
                override fun onResponse(call: Call<List<MenusResponse>>, response: Response<List<MenusResponse>>) {
                    // An HTTP error has no body and fails like a lost connection, so the menu shows
                    // its message instead of an empty list.
                    val body = response.body() ?: return onFailure(Exception("HTTP ${response.code()}"))
                    // Entries that toUiModel rejects for lacking an id or name are left out; they
                    // do not fail the whole menu.
                    onSuccess(body.mapNotNull { it.toUiModel() })
                }

                override fun onFailure(call: Call<List<MenusResponse>>, t: Throwable) {
                    onFailure(t)
                }
            })
    }
}
