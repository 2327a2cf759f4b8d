/*
 * Tests the push service, built directly through Robolectric, and the opening of articles from
 * notifications. A new token switches notifications on and stores the device id and token.
 * Unsubscribing switches them off and clears the id. A message with a uri posts one notification
 * whose intent opens MainActivity on the detail page, and messages are dropped while notifications
 * are off.
 */
package com.brireria.official

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import com.brireria.official.detail.DetailFragment
import com.brireria.official.firebase.BrireriaFirebaseMessagingService
import com.brireria.official.home.HomeFragment
import com.brireria.official.utils.SharedPreferences
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test instance for each test, so each test that touches the service gets a
     * freshly created one.
     */
    private val service by lazy { Robolectric.buildService(BrireriaFirebaseMessagingService::class.java).create().get() }

    @Test
    fun aNewTokenIsSubscribedAndUnsubscribingClearsIt() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-42")
        service.onNewToken("token-42")
        // Subscribing finishes after onNewToken returns, so the test waits for the notification
        // flag before reading the stored values.
        waitUntil { SharedPreferences.notification }
        assertEquals("device-42", SharedPreferences.deviceId)
        assertEquals("token-42", SharedPreferences.tokenFirebase)

        service.unsubscribeTokenFirebase()
        waitUntil { !SharedPreferences.notification }
        assertEquals("", SharedPreferences.deviceId)
    }

    @Test
    fun aMessageWithAUriPostsANotificationThatOpensTheArticle() {
        // Notifications must be on here, or the message is dropped, as the last test shows.
        SharedPreferences.notification = true
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("uri", "https://www.brireria-online.com/read/1005/motorplus-ganti-oli")
            putString("title", "Berita baru")
        }))
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertTrue(notification.smallIcon != null)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("detail", intent.getStringExtra("openPage"))
        // The one posted message leaves countNotif at 1.
        assertEquals(1, SharedPreferences.countNotif)

        // The notification's saved intent starts the app, which must open article 1005, the id
        // taken from the uri path.
        val main = startMain(intent)
        waitUntil { main.screen(0) is DetailFragment }
        assertEquals("1005", (main.screen(0) as DetailFragment).detailId)
    }

    @Test
    fun aUriWithoutAnArticleIdOpensNoDetail() {
        val main = startMain()
        (main.screen(0) as HomeFragment).list(R.id.homeRecyclerView, 5)
        // The site's root URL carries no article id, so home must stay on screen.
        main.mainContentAdapter.openDetail(Bundle().apply { putString("uri", "https://www.brireria-online.com/") })
        waitUntil { true }
        assertTrue(main.screen(0) is HomeFragment)
    }

    @Test
    fun messagesAreDroppedWhileNotificationsAreOff() {
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("uri", "https://www.brireria-online.com/read/1005/x") }))
        assertTrue(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.isEmpty())
    }
}
