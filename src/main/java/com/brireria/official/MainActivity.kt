/*
 * Hosts five content pages in a view pager, switched from a bottom navigation bar where each item
 * maps to a fixed page index from 0 to 4. Back, up, menu clicks and activity results are all
 * passed to MainContentAdapter together with the current page index, so each page handles its own
 * nested navigation. onCreate starts two asynchronous REST calls: one stores the splash and
 * logo-ad time windows in SharedPreferences, and the other compares app versions and may show an
 * update dialog. The toolbar logo is drawn in onCreate from preferences, so it uses values saved
 * by an earlier splash response rather than the one just requested.
 */
package com.brireria.official

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brireria.official.api.RestClient
import com.brireria.official.firebase.FirebaseLogEvent
import com.brireria.official.forceupdate.ForceUpdateResponse
import com.brireria.official.splashscreen.data.SplashEventResponse
import com.brireria.official.utils.GlideApp
import com.brireria.official.utils.NotificationReadyCallback
import com.brireria.official.utils.SharedPreferences

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_main.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Lazy, so the logger is built with this activity only when the first event is logged.
     */
    private val logEvent : FirebaseLogEvent by lazy { FirebaseLogEvent(this)
    }
    /**
     * callingAPI may return null; the safe calls in checkEvent and forceUpdate then skip the
     * request without any error.
     */
    private val restClient = RestClient()

    /**
     * The theme has to be set before super.onCreate and setContentView, or the inflated views
     * would not use the chosen dark or light style.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Check Night Mode
        if (SharedPreferences.darkMode) setTheme(R.style.DarkTheme) else setTheme(R.style.LightTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Initialize Toolbar
        setSupportActionBar(mainToolbar as Toolbar)
        // The first access here builds the lazy MainContentAdapter.
        mainContentViewPager.adapter = mainContentAdapter
        // The title text is hidden, and the appsLogo view shows the site or ad logo from
        // showLogoAds instead.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        navigation.setOnNavigationItemSelectedListener(this)
        // A limit of 4 with five pages keeps every page attached from any position. The re-tap
        // handlers depend on this to find each page's RecyclerView through the pager.
        mainContentViewPager.offscreenPageLimit = 4

        checkEvent()

        // The "openPage" extra is read on a background thread. For "detail", a listener waits for
        // NotificationReadyCallback to report readiness before the detail page is opened from the
        // intent extras.
        AsyncTask.execute {
            var notifIntent = intent.getStringExtra("openPage")

            if(notifIntent == "detail"){
                NotificationReadyCallback.setTaskListener(object : NotificationReadyCallback.TaskListener{
                    override fun onReceive(response: Boolean?) {
                        // A null response fails the !! check. Only a true value goes on to open
                        // the detail page.
                        if(response!!){
                            if(notifIntent!!.isNotEmpty()){
                                // Clearing the captured value makes the detail page open at most
                                // once, even if the listener fires again.
                                notifIntent = ""
                                mainContentAdapter.openDetail(intent.extras)
                            }

                        }
                    }

                })
            }
        }
        (mainToolbar as Toolbar).setTitleTextColor(TypedValue().also { theme.resolveAttribute(R.attr.textColor, it, true) }.data)
        showLogoAds()
        forceUpdate()
        if(firstCreateActivity){
            // Google Analytics - Track Open Screen
            logEvent.eventOpenScreen("Home ${firebaseSiteConverter()}.brireria-online.com","Home ${firebaseSiteConverter()}.brireria-online.com", "${firebaseSiteConverter()}.brireria-online.com")
            firstCreateActivity = false
        }
    }

    /**
     * Read live from the pager, so after setCurrentItem it already returns the new page.
     */
    private val currentPage : Int get() = mainContentViewPager.currentItem

    /**
     * previousPage is captured before any switch so the end of the method can tell whether the
     * page changed. Tapping the active item instead scrolls that page to the top and navigates up
     * inside it.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val previousPage = currentPage

        when (item.itemId) {
            // Action when click home button
            R.id.homeFragment -> {
                // Action when page is already on home
                if(currentPage == 0){
                    // findViewById searches the whole pager tree. If the list is missing, the cast
                    // throws and is caught here, and navigateUp below still runs.
                    try{
                        val recyclerView = mainContentViewPager.findViewById(R.id.homeRecyclerView) as RecyclerView
                        recyclerView.smoothScrollToPosition(0)
                    }catch (ex:Exception){
                        ex.printStackTrace()
                    }
                    mainContentAdapter.navigateUp(currentPage,R.id.homeFragment, false)
                }
                // Action when page is not on home
                else {
                    // Passing false jumps straight to the page without the swipe animation.
                    mainContentViewPager.setCurrentItem(0, false)
                    // Google Analytics - When home page is open
                    logEvent.eventOpenScreen("Home ${firebaseSiteConverter()}.brireria-online.com","Home ${firebaseSiteConverter()}.brireria-online.com", "${firebaseSiteConverter()}.brireria-online.com")
                }
                // Google Analytics - Track which nav active
                logEvent.eventLogActiveChannel(resources.getString(R.string.home_title))
            }
            // Action when click trending button
            R.id.trendingFragment -> {
                // Action when page is already on trending
                if(currentPage == 1){
                    try{
                        val recyclerView = mainContentViewPager.findViewById(R.id.trendingRecyclerView) as RecyclerView
                        recyclerView.smoothScrollToPosition(0)
                    }catch (ex:Exception){
                        ex.printStackTrace()
                    }
                    mainContentAdapter.navigateUp(currentPage,R.id.trendingFragment, false)
                }
                // Action when page is not on trending
                else {
                    mainContentViewPager.setCurrentItem(1, false)
                    logEvent.eventOpenScreen("Trending ${firebaseSiteConverter()}.brireria-online.com","Trending ${firebaseSiteConverter()}.brireria-online.com", "${firebaseSiteConverter()}.brireria-online.com/trending")
                }
                // Google Analytics - Track which nav active
                logEvent.eventLogActiveChannel(resources.getString(R.string.trending_title))
            }
            // Action when click menu button
            R.id.menuFragment -> {
                // Action when page is already on menu
                if(currentPage == 2){
                    mainContentAdapter.navigateUp(currentPage,R.id.menuFragment, false)
                }
                // Action when page is not on menu
                else {
                    mainContentViewPager.setCurrentItem(2, false)
                    logEvent.eventOpenScreen("Menu ${firebaseSiteConverter()}.brireria-online.com","Menu ${firebaseSiteConverter()}.brireria-online.com","${firebaseSiteConverter()}.brireria-online.com/menu")
                }
                // Google Analytics - Track which nav active
                logEvent.eventLogActiveChannel(resources.getString(R.string.menu_title))
            }
            // Action when click site button
            R.id.siteFragment -> {
                // Action when page is already on site
                if(currentPage == 3){
                    mainContentAdapter.navigateUp(currentPage,R.id.siteFragment, false)
                }
                // Action when page is not on site
                else {
                    mainContentViewPager.setCurrentItem(3, false)
                    // The site and settings pages log fixed screen names instead of names built
                    // from firebaseSiteConverter.
                    logEvent.eventOpenScreen("Network","Network", "Network")
                }
                // Google Analytics - Track which nav active
                logEvent.eventLogActiveChannel(resources.getString(R.string.site_title))
            }
            // Action when click setting button
            R.id.settingsFragment -> {
                // Action when page is already on settings
                if(currentPage == 4){
                    mainContentAdapter.navigateUp(currentPage,R.id.settingsFragment, false)
                }
                // Action when page is not on settings
                else {
                    mainContentViewPager.setCurrentItem(4, false)
                    logEvent.eventOpenScreen("Setting", "Setting", "Setting")
                }
                // Google Analytics - Track which nav active
                logEvent.eventLogActiveChannel(resources.getString(R.string.setting_title))
            }
        }

        // The result goes back to the bottom bar: true when the page changed, false when the
        // active item was tapped again.
        if (previousPage != currentPage) {
            // The action bar is bound to the new page's nav controller only if that page is
            // resumed, so the title and up arrow follow its navigation graph.
            val fragment = mainContentAdapter.getItem(currentPage)
            if (fragment.isResumed) {
                val navController = fragment.navController
                setupActionBarWithNavController(navController)
            }
            // Rebuilds the options menu so the share item and logo visibility match the new page.
            invalidateOptionsMenu()
            return true
        }
        return false

    }

    /**
     * Chooses the share icon to suit dark or light mode. It then checks the current page's first
     * child fragment, which must exist, to decide whether the logo or the share item is shown.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar, menu)
        val menuShare = menu?.findItem(R.id.toolbarMenuShare)

        // Action when in light/dark mode for menu
        if(SharedPreferences.darkMode){
            menuShare?.icon = resources.getDrawable(R.drawable.toolbar_share_white)
        } else {
            menuShare?.icon = resources.getDrawable(R.drawable.toolbar_share_black)
        }

        // Hide the logo when in bookmark fragment
        val tempFragment = mainContentAdapter.getItem(currentPage).childFragmentManager.fragments[0].toString()
        // A Fragment's toString begins with its class name, so lowercasing it and matching a
        // substring tells which screen is on top. In the bookmark case only the logo is hidden,
        // and the share item keeps its inflated visibility.
        if(tempFragment.toLowerCase().contains("bookmarkfragment")){
            appsLogo.visibility = View.GONE
        }else {
            // Show the share menu only on detail, otherwise show the logo
            if(mainContentAdapter.getItem(currentPage).childFragmentManager.fragments[0].toString().toLowerCase().contains("detailfragment")){
                menuShare?.isVisible = true
            }else{
                appsLogo.visibility = View.VISIBLE
                menuShare?.isVisible = false
            }
        }
        return true
    }

    // Action is clicked for menu
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The current page decides how to handle the clicked item and what to return.
        return mainContentAdapter.onOptionsItemSelected(currentPage, item)
    }

    // Action when we back to the previous page
    override fun onSupportNavigateUp(): Boolean {
        return mainContentAdapter.navigateUp(currentPage)
    }

    // Action when we back to the previous page
    override fun onBackPressed() {
        // If the current page has nothing left to pop, navigateUp returns false and the default
        // back behaviour runs, which finishes the activity.
        if (!mainContentAdapter.navigateUp(currentPage)) super.onBackPressed()
    }

    // Action when activity result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed only to the page that is showing now, so a page that started a
        // request must still be current when the result arrives.
        mainContentAdapter.onActivityResult(currentPage, requestCode, resultCode, data)
    }

    /**
     * internal, so other classes in this module can use the same adapter instance.
     */
    internal val mainContentAdapter by lazy { MainContentAdapter(this) }

    private var firstCreateActivity : Boolean = true
    private var adsLogoEnable : Boolean = false

    /**
     * Errors and failures are ignored. On a response, the top and bottom splash data are kept only
     * while now lies between their start and end times, ends included, and cleared to empty
     * strings otherwise. For example, a start an hour ago and an end tomorrow keeps them.
     */
    private fun checkEvent(){
        val service = restClient.callingAPI()
        // The endpoint is built per site from activeSite, so switching sites changes which splash
        // data is fetched.
        service?.getSplashData("https://api.grid.id/apps/${SharedPreferences.activeSite}/splash")?.enqueue(object : Callback<SplashEventResponse?> {
            override fun onFailure(call: Call<SplashEventResponse?>, t: Throwable) {

            }

            override fun onResponse(call: Call<SplashEventResponse?>, response: Response<SplashEventResponse?>) {
                // A missing body or date makes parse throw. The catch then skips the remaining
                // blocks, which keep whatever was stored before.
                try {
                    val data: SplashEventResponse? = response.body()
                    val currentDate = Date()
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    // Top Splash
                    if (simpleDateFormat.parse(data?.topsplash?.start_date).compareTo(currentDate) <= 0) {
                        if (simpleDateFormat.parse(data?.topsplash?.end_date).compareTo(currentDate) >= 0) {
                            SharedPreferences.topSplashStartDate= data?.topsplash?.start_date
                            SharedPreferences.topSplashEndDate = data?.topsplash?.end_date
                            SharedPreferences.topSplashImageUrl = data?.topsplash?.image
                        } else {
                            SharedPreferences.topSplashStartDate = ""
                            SharedPreferences.topSplashEndDate = ""
                            SharedPreferences.topSplashImageUrl = ""
                        }
                    } else {
                        SharedPreferences.topSplashStartDate = ""
                        SharedPreferences.topSplashEndDate = ""
                        SharedPreferences.topSplashImageUrl = ""
                    }

                    // Bottom Splash
                    if (simpleDateFormat.parse(data?.bottomsplash?.start_date).compareTo(currentDate) <= 0) {
                        if (simpleDateFormat.parse(data?.bottomsplash?.end_date).compareTo(currentDate) >= 0) {
                            SharedPreferences.bottomSplashStartDate = data?.bottomsplash?.start_date
                            SharedPreferences.bottomSplashEndDate = data?.bottomsplash?.end_date
                            SharedPreferences.bottomSplashImageUrl = data?.bottomsplash?.image
                        } else {
                            SharedPreferences.bottomSplashStartDate = ""
                            SharedPreferences.bottomSplashEndDate = ""
                            SharedPreferences.bottomSplashImageUrl = ""
                        }
                    } else {
                        SharedPreferences.bottomSplashStartDate = ""
                        SharedPreferences.bottomSplashEndDate = ""
                        SharedPreferences.bottomSplashImageUrl = ""
                    }

                    //Logo Ads
                    if(simpleDateFormat.parse(data?.logoVendor?.start_date).compareTo(currentDate) < 0 && (simpleDateFormat.parse(data?.logoVendor?.end_date).compareTo(currentDate) > 0 || simpleDateFormat.parse(data?.logoVendor?.end_date).compareTo(currentDate) == 0)){
                        // toString on a null value gives the text "null", so a missing url or
                        // image is stored as that text rather than as an empty string.
                        SharedPreferences.urlAdsWebview = data?.logoVendor?.url.toString()
                        SharedPreferences.logoAds = data?.logoVendor?.image.toString()
                    } else {
                        SharedPreferences.urlAdsWebview = ""
                        SharedPreferences.logoAds = ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * An ad logo is loaded whenever preferences hold one. Otherwise the site logo for the current
     * mode is loaded, with a built-in placeholder. logoAds must not be null, or the !! check
     * throws.
     */
    private fun showLogoAds(){
        if(SharedPreferences.logoAds!!.isNotEmpty()){
            GlideApp.with(this)
                .load(SharedPreferences.logoAds)
                .centerCrop()
                .fitCenter()
                .into(appsLogo)

        } else {
            if(SharedPreferences.darkMode){
                GlideApp.with(this)
                    .load(SharedPreferences.logoSiteNightMode)
                    .placeholder(R.drawable.ic_brireria)
                    .centerCrop()
                    .fitCenter()
                    .into(appsLogo)
            } else {
                GlideApp.with(this)
                    .load(SharedPreferences.logoSite)
                    .placeholder(R.drawable.ic_brireria)
                    .centerCrop()
                    .fitCenter()
                    .into(appsLogo)
            }
        }
        adsLogoEnable = SharedPreferences.logoAds!!.isNotEmpty()
    }

    /**
     * Fetches the latest Android version for the active site and compares it with this package's
     * versionName. Failures and empty bodies do nothing.
     */
    private fun forceUpdate(){
        val service = restClient.callingAPI()
        service?.getForceUpdateData("https://api.grid.id/apps/${SharedPreferences.activeSite}/update/android")?.enqueue(object : Callback<ForceUpdateResponse?> {
            override fun onFailure(call: Call<ForceUpdateResponse?>, t: Throwable) {

            }

            override fun onResponse(call: Call<ForceUpdateResponse?>, response: Response<ForceUpdateResponse?>) {
                val data : ForceUpdateResponse? = response.body()

                if(data!=null){
                    val currentDate = Date()
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    val packageManager = packageManager
                    // The version is read from the app's own installed package info.
                    val packageInfo = packageManager.getPackageInfo("com.brireria.official", 0)
                    // Both versions are padded with zero parts to the same length and read as the
                    // digits of one number, in base 10 or, when a part is 10 or more, in a base
                    // above every part, so "2.1.0" becomes 210 and "2.1.5" becomes 215.
                    val currentParts = packageInfo.versionName.split(".").map { it.toInt() } //get current versionName
                    // latest_version must be present and made only of dot-separated integers, or
                    // the conversion throws.
                    val latestParts = data.version?.latest_version?.split(".")!!.map { it.toInt() }
                    // With a part of 10 or more, the base rises. For example, "1.9" and "1.12"
                    // give base 13, then 1*13+9=22 and 1*13+12=25, a gap of 3, which is the daily
                    // prompt.
                    val base = maxOf(10, (currentParts + latestParts).maxOrNull()!! + 1)
                    val toNumber = { parts: List<Int> -> (0 until maxOf(currentParts.size, latestParts.size)).fold(0L) { number, i -> number * base + parts.getOrElse(i) { 0 } } }
                    val currentVersion = toNumber(currentParts)
                    val forceUpdateVersion = toNumber(latestParts)

                    // The gap between the two numbers picks the dialog. 215 - 210 = 5 shows it on
                    // every launch. A gap of 1 to 4 shows it at most once a day. Zero or less
                    // shows nothing.
                    val updateVersion = forceUpdateVersion - currentVersion

                    if(updateVersion >= 5){
                        showDialogForceUpdate(data.version?.message.toString())

                    } else if(updateVersion in 1..4){
                        // Stored and current dates are both formatted as yyyy-MM-dd. Comparing
                        // those zero-padded strings follows calendar order, so the check passes
                        // only on a later day.
                        val previewDate = simpleDateFormat.parse(SharedPreferences.forceUpdateDate)

                        if(simpleDateFormat.format(previewDate!!).compareTo(simpleDateFormat.format(currentDate)) < 0){
                            // The date is saved before the dialog shows, so a second launch on the
                            // same day skips the prompt.
                            SharedPreferences.forceUpdateDate = simpleDateFormat.format(currentDate).toString()
                            showDialogForceUpdate(data.version?.message.toString())
                        }
                    }
                }
            }
        })
    }

    /**
     * Shows a titleless dialog with the server's message. Cancel dismisses it, while OK opens the
     * store listing and leaves the dialog open.
     */
    fun showDialogForceUpdate(message : String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.alertdialog_forceupdate)
        val textView = dialog.findViewById(R.id.message) as TextView
        textView.text = message
        dialog.findViewById<LinearLayout>(R.id.cancel_action).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<LinearLayout>(R.id.ok_action).setOnClickListener {
            val appPackageName : String = packageName
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
        }
        // Touching outside does not close the dialog, but the back key can still cancel it, since
        // setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    // Converts the active site to its Firebase subdomain
    fun firebaseSiteConverter() : String{
        // "motor" maps to "gridmotor" and "motorplusonline" to "www", giving e.g.
        // "gridmotor.brireria-online.com". Any other site name is used as it is.
        return when(SharedPreferences.activeSite){
            "motor" -> "gridmotor"
            "motorplusonline" -> "www"
            else -> SharedPreferences.activeSite.toString()
        }
    }
}
