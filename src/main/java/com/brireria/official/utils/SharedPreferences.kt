/*
 * Keeps app settings and user session values in one private preferences file, exposed as typed
 * properties on a single shared object. init must run once with a Context before any property is
 * read or written, because every accessor goes through the lateinit handle and throws otherwise.
 * Each getter reads one key with a fixed default, and each setter opens an editor, writes that key
 * and calls apply(), so the in-memory values change at once and the disk write happens in the
 * background. Two properties also call optional callbacks that other code assigns.
 */
package com.brireria.official.utils

import android.content.Context

object SharedPreferences {
     /**
      * Set only by init; any property access before that throws
      * UninitializedPropertyAccessException.
      */
     private lateinit var preferences : android.content.SharedPreferences

    private const val NAME = "sharedPref"
    private const val MODE = Context.MODE_PRIVATE

    /**
     * initiate sharedPref in Shared Preferences Class
     */
    fun init(context: Context) {
        // Calling init again only replaces the handle with one for the same named file, so stored
        // values are kept.
        preferences = context.getSharedPreferences(NAME, MODE)
    }


    /**
     * SharePref extension function to avoid writing Edit keyword repeatedly
     */
    private inline fun android.content.SharedPreferences.edit(operation: (android.content.SharedPreferences.Editor) -> Unit) {
        // Inside this extension, this.edit() resolves to the platform member method rather than to
        // itself, because members win over extensions; operation queues its changes on the editor
        // and apply() commits them together.
        val editor = this.edit()
        operation(editor)
        editor.apply()
    }



    // :::::: GLOBAL LISTENER :::::::
    var onDarkModeChangeListener: (() -> Unit)? = null
    var onNotificationChangeListener: ((isNotificationOn: Boolean) -> Unit)? = null

    var darkMode get() = preferences.getBoolean("darkTheme", false)
        set(value) {
        preferences.edit {
            // When the value is unchanged nothing is put, but apply() still runs on an empty
            // editor.
            if (darkMode != value) {
                it.putBoolean("darkTheme", value)
            }
        }
        // This fires on every call, even when the value is unchanged. It runs after apply(), so a
        // listener that reads darkMode reads the new value.
        onDarkModeChangeListener?.invoke()
    }
    /**
     * Setting null throws a NullPointerException at the !! before anything is written.
     */
    var expandIcon get() = preferences.getString("expandIcon", "1,1,1,1,1,0,0")
        set(value) = preferences.edit {
        it.putString("expandIcon", value!!)
    }

    /**
     * Uses the same compare-then-put pattern as darkMode, but calls no listener.
     */
    var login_status get() = preferences.getBoolean("login_status", false)
        set(value) = preferences.edit {
        if (login_status != value){
            it.putBoolean("login_status", value)
        }
    }

    var googleLogin get() = preferences.getBoolean("googleLogin", false)
        set(value) = preferences.edit {
        it.putBoolean("googleLogin", value)
    }

    /**
     * The string getters return a nullable value. Setting null passes null to putString, which
     * removes the key, so the next read returns the default again.
     */
    var userId get() = preferences.getString("userId", "")
        set(value) = preferences.edit{
        it.putString("userId", value)
    }

    var userName get() = preferences.getString("userName", "")
        set(value) = preferences.edit{
        it.putString("userName", value)
    }

    var userEmail get() = preferences.getString("userEmail", "")
        set(value) = preferences.edit {
        it.putString("userEmail", value)
    }

    var userVendor get() = preferences.getString("userVendor", "")
        set(value) = preferences.edit{
        it.putString("userVendor", value)
    }

    var userPP get() = preferences.getString("userPP", "")
        set(value) = preferences.edit{
        it.putString("userPP", value)
    }

    var deviceId get() = preferences.getString("deviceId", "")
        set(value) = preferences.edit {
        it.putString("deviceId", value)
    }

    var notification get() = preferences.getBoolean("notification", false)
        set(value) = preferences.edit{
        if (notification != value){
            it.putBoolean("notification", value)
        }
        // Unlike darkMode, this runs inside the edit block before apply(). A listener that reads
        // notification therefore still sees the old value and must use its parameter for the new
        // one. It also fires when the value is unchanged.
        onNotificationChangeListener?.invoke(value)
    }

    var tokenFirebase get() = preferences.getString("tokenFirebase", "")
        set(value) = preferences.edit {
        it.putString("tokenFirebase", value)
    }

    /**
     * The stored key differs from the property name, as it also does for activeSite and
     * bottomSplashImageUrl. If either side of such a pair is renamed, values saved under the old
     * key are no longer read.
     */
    var countNotif get() = preferences.getInt("countPushNotif", 0)
        set(value) = preferences.edit {
        it.putInt("countPushNotif", value)
    }

    /**
     * Returns a fixed alias until a site has been stored.
     */
    var activeSite get() = preferences.getString("siteAlias", "motorplusonline")
        set(value) = preferences.edit {
        it.putString("siteAlias", value)
    }

    var activeChannel get() = preferences.getString("activeChannel", "")
        set(value) = preferences.edit {
        it.putString("activeChannel", value)
    }

    var topSplashStartDate get() = preferences.getString("topSplashStartDate", "")
        set(value) = preferences.edit {
        it.putString("topSplashStartDate", value)
    }

    var topSplashEndDate get() = preferences.getString("topSplashEndDate", "")
        set(value) = preferences.edit {
        it.putString("topSplashEndDate", value)
    }

    var topSplashImageUrl get() = preferences.getString("topSplashImageUrl", "")
        set(value) = preferences.edit {
        it.putString("topSplashImageUrl", value)
    }

    var bottomSplashStartDate get() = preferences.getString("bottomSplashStartDate", "")
        set(value) = preferences.edit {
        it.putString("bottomSplashStartDate", value)
    }

    var bottomSplashEndDate get() = preferences.getString("bottomSplashEndDate", "")
        set(value) = preferences.edit {
        it.putString("bottomSplashEndDate", value)
    }

    var bottomSplashImageUrl get() = preferences.getString("bottomSplashImage", "")
        set(value) = preferences.edit {
        it.putString("bottomSplashImage", value)
    }

    var dateCountArticle get() = preferences.getString("dateCountArticle", "")
        set(value) = preferences.edit {
        it.putString("dateCountArticle", value)
    }

    /**
     * Stores any Int as given, with no range check; a missing key reads as 0.
     */
    var countArticle get() = preferences.getInt("countArticle", 0)
        set(value) = preferences.edit {
        it.putInt("countArticle", value)
    }

    var logoAds get() = preferences.getString("logoAds", "")
        set(value) = preferences.edit {
        it.putString("logoAds", value)
    }

    var urlAdsWebview get() = preferences.getString("urlAdsWebview", "")
        set(value) = preferences.edit {
        it.putString("urlAdsWebview", value)
    }

    var logoSite get() = preferences.getString("logoSite", "")
        set(value) = preferences.edit {
        it.putString("logoSite", value)
    }

    var logoSiteNightMode get() = preferences.getString("logoSiteNightMode", "")
        set(value) = preferences.edit {
        it.putString("logoSiteNightMode", value)
    }

    /**
     * Returns the fixed default string until a value has been stored.
     */
    var forceUpdateDate get() = preferences.getString("forceUpdateDate", "2020-01-01")
        set(value) = preferences.edit {
        it.putString("forceUpdateDate", value)
    }

}
