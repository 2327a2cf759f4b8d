package com.brireria.official.utils

import android.content.Context

object SharedPreferences {
     /**
      * Any getter or setter called before init throws UninitializedPropertyAccessException,
      * because this stays unassigned until then.
      */
     private lateinit var preferences : android.content.SharedPreferences

    private const val NAME = "sharedPref"
    private const val MODE = Context.MODE_PRIVATE

    /**
     * initiate sharedPref in Shared Preferences Class
     */
    fun init(context: Context) {
        // Must run before the first read or write. A repeat call opens the same private file under
        // the same name.
        preferences = context.getSharedPreferences(NAME, MODE)
    }


    /**
     * SharePref extension function to avoid writing Edit keyword repeatedly
     */
    private inline fun android.content.SharedPreferences.edit(operation: (android.content.SharedPreferences.Editor) -> Unit) {
        // The operation fills one editor and apply() commits it. Memory updates at once and the
        // disk write happens asynchronously. If the operation throws, apply() is never reached and
        // nothing is saved.
        val editor = this.edit()
        operation(editor)
        editor.apply()
    }



    // :::::: GLOBAL LISTENER :::::::
    var onDarkModeChangeListener: (() -> Unit)? = null
    var onNotificationChangeListener: ((isNotificationOn: Boolean) -> Unit)? = null

    fun getDarkMode() = preferences.getBoolean("darkTheme", false)
    fun setDarkMode(value: Boolean) {
        preferences.edit {
            // This still reads the stored value, because the new one is not applied until the
            // block returns. Equal values skip the put, but apply() still runs.
            if (getDarkMode() != value) {
                it.putBoolean("darkTheme", value)
            }
            // This fires on every call, even when the value is unchanged. It runs before apply(),
            // so a listener that calls getDarkMode here reads the previous value.
            onDarkModeChangeListener?.invoke()
        }
    }
    fun getExpandIcon() = preferences.getString("expandIcon", "1,1,1,1,1,0,0")
    fun setExpandIcon(value: String?) = preferences.edit {
        // A null value throws here, so nothing is saved. The default is seven comma-separated 0/1
        // flags.
        it.putString("expandIcon", value!!)
    }

    fun getLogin_status() = preferences.getBoolean("login_status", false)
    fun setLogin_status(value: Boolean) = preferences.edit {
        if (getLogin_status() != value){
            it.putBoolean("login_status", value)
        }
    }

    fun getGoogleLogin() = preferences.getBoolean("googleLogin", false)
    fun setGoogleLogin(value: Boolean) = preferences.edit {
        it.putBoolean("googleLogin", value)
    }

    /**
     * Storing null removes the key, so the getter then returns the default "".
     */
    fun getUserId() = preferences.getString("userId", "")
    fun setUserId(value: String?) = preferences.edit{
        it.putString("userId", value)
    }

    fun getUserName() = preferences.getString("userName", "")
    fun setUserName(value: String?) = preferences.edit{
        it.putString("userName", value)
    }

    fun getUserEmail() = preferences.getString("userEmail", "")
    fun setUserEmail(value: String?) = preferences.edit {
        it.putString("userEmail", value)
    }

    fun getUserVendor() = preferences.getString("userVendor", "")
    fun setUserVendor(value: String?) = preferences.edit{
        it.putString("userVendor", value)
    }

    fun getUserPP() = preferences.getString("userPP", "")
    fun setUserPP(value: String?) = preferences.edit{
        it.putString("userPP", value)
    }

    fun getDeviceId() = preferences.getString("deviceId", "")
    fun setDeviceId(value: String?) = preferences.edit {
        it.putString("deviceId", value)
    }

    fun getNotification() = preferences.getBoolean("notification", false)
    fun setNotification(value: Boolean) = preferences.edit{
        if (getNotification() != value){
            it.putBoolean("notification", value)
        }
        // This fires on every call, even when the value is unchanged. The new value is passed in
        // because the store is not updated until after this block.
        onNotificationChangeListener?.invoke(value)
    }

    fun getTokenFirebase() = preferences.getString("tokenFirebase", "")
    fun setTokenFirebase(value: String?) = preferences.edit {
        it.putString("tokenFirebase", value)
    }

    fun getCountNotif() = preferences.getInt("countPushNotif", 0)
    fun setCountNotif(value: Int) = preferences.edit {
        it.putInt("countPushNotif", value)
    }

    /**
     * "motorplusonline" is returned until a site is set, or after it is set to null.
     */
    fun getActiveSite() = preferences.getString("siteAlias", "motorplusonline")
    fun setActiveSite(value: String?) = preferences.edit {
        it.putString("siteAlias", value)
    }

    fun getActiveChannel() = preferences.getString("activeChannel", "")
    fun setActiveChannel(value: String?) = preferences.edit {
        it.putString("activeChannel", value)
    }

    fun getTopSplashStartDate() = preferences.getString("topSplashStartDate", "")
    fun setTopSplashStartDate(value: String?) = preferences.edit {
        it.putString("topSplashStartDate", value)
    }

    fun getTopSplashEndDate() = preferences.getString("topSplashEndDate", "")
    fun setTopSplashEndDate(value: String?) = preferences.edit {
        it.putString("topSplashEndDate", value)
    }

    fun getTopSplashImageUrl() = preferences.getString("topSplashImageUrl", "")
    fun setTopSplashImageUrl(value: String?) = preferences.edit {
        it.putString("topSplashImageUrl", value)
    }

    fun getBottomSplashStartDate() = preferences.getString("bottomSplashStartDate", "")
    fun setBottomSplashStartDate(value: String?) = preferences.edit {
        it.putString("bottomSplashStartDate", value)
    }

    fun getBottomSplashEndDate() = preferences.getString("bottomSplashEndDate", "")
    fun setBottomSplashEndDate(value: String?) = preferences.edit {
        it.putString("bottomSplashEndDate", value)
    }

    /**
     * The stored key differs from the method name. Renaming it would lose values already saved.
     */
    fun getBottomSplashImageUrl() = preferences.getString("bottomSplashImage", "")
    fun setBottomSplashImageUrl(value: String?) = preferences.edit {
        it.putString("bottomSplashImage", value)
    }

    fun getDateCountArticle() = preferences.getString("dateCountArticle", "")
    fun setDateCountArticle(value: String?) = preferences.edit {
        it.putString("dateCountArticle", value)
    }

    fun getCountArticle() = preferences.getInt("countArticle", 0)
    fun setCountArticle(value: Int) = preferences.edit {
        it.putInt("countArticle", value)
    }

    fun getLogoAds() = preferences.getString("logoAds", "")
    fun setLogoAds(value: String?) = preferences.edit {
        it.putString("logoAds", value)
    }

    fun getUrlAdsWebview() = preferences.getString("urlAdsWebview", "")
    fun setUrlAdsWebview(value: String?) = preferences.edit {
        it.putString("urlAdsWebview", value)
    }

    fun getLogoSite() = preferences.getString("logoSite", "")
    fun setLogoSite(value: String?) = preferences.edit {
        it.putString("logoSite", value)
    }

    fun getLogoSiteNightMode() = preferences.getString("logoSiteNightMode", "")
    fun setLogoSiteNightMode(value: String?) = preferences.edit {
        it.putString("logoSiteNightMode", value)
    }

    fun getForceUpdateDate() = preferences.getString("forceUpdateDate", "2020-01-01")
    fun setForceUpdateDate(value: String?) = preferences.edit {
        it.putString("forceUpdateDate", value)
    }

}
