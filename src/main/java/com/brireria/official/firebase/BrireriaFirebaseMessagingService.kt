/*
 * Registers the device's messaging token with a backend and turns incoming data messages into
 * tappable system notifications that open MainActivity on a detail page. When the token changes,
 * onNewToken picks a device id and passes both to subscribeTokenFirebase, whose callback stores in
 * SharedPreferences whether notifications are enabled. onMessageReceived then shows a notification
 * only while that flag is true, and unsubscribeTokenFirebase clears it again. A counter kept in
 * SharedPreferences gives every posted notification its own id and request code.
 */
package com.brireria.official.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonElement
import com.brireria.official.MainActivity
import com.brireria.official.R
import com.brireria.official.api.RestClient
import com.brireria.official.utils.SharedPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BrireriaFirebaseMessagingService : FirebaseMessagingService() {

    private val restClient = RestClient()

    override fun onNewToken(token: String) {
        super.onNewToken(token)


        // The stored device id is reused when present, and ANDROID_ID is read only when it is
        // empty; the !! means a null stored value throws here.
        var androidID = SharedPreferences.deviceId
        if(androidID!!.isEmpty())
            androidID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // The token is saved before the subscribe call, so unsubscribeTokenFirebase can later send
        // it even if subscribing fails.
        SharedPreferences.tokenFirebase = token
        //send token to subscribe service
        subscribeTokenFirebase(token, androidID!!)
    }

    fun subscribeTokenFirebase( token: String, deviceId: String) {

        // If callingAPIFCM returns null, the safe calls skip the request entirely and no
        // preference is changed.
        restClient.callingAPIFCM()?.subscribeTokenFcm("brireria-android",token.toString(), deviceId)
                ?.enqueue(object : Callback<JsonElement> {
                    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {


                        if(response.body() != null) {

                            val data = response.body()
                            // Enabling needs a non-null body, a JSON object and a "status" field
                            // equal to "1" ignoring case; every other outcome, including a
                            // transport failure, sets the notification flag to false.
                            if(data?.isJsonObject!!) {

                                val status = data?.asJsonObject?.get("status")?.asString
                                if(status.equals("1", true)) {


                                    // The device id is persisted only on success, so a later
                                    // onNewToken reuses it instead of reading ANDROID_ID again.
                                    SharedPreferences.deviceId = deviceId
                                    SharedPreferences.notification = true

                                    Log.i("TOKEN", "SUBSCRIBE TO NOTIFICATION SUCCESS")
                                }
                                else {

                                    SharedPreferences.notification = false
                                    Log.i("TOKEN", "SUBSCRIBE TO NOTIFICATION FAILED")
                                }
                            }
                            else {

                                SharedPreferences.notification = false
                                Log.i("TOKEN", "TOKEN SUBSCRIBE RESPONSE IS NOT JSON OBJECT")
                            }
                        }
                        else {

                            SharedPreferences.notification = false
                            Log.i("TOKEN", "TOKEN SUBSCRIBE RESPONSE NULL")
                        }
                    }

                    override fun onFailure(call: Call<JsonElement>, t: Throwable) {


                        SharedPreferences.notification = false
                        Log.i("TOKEN", "SUBSCRIBE TO NOTIFICATION FAILED")
                    }
                })
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)


        //handle the push notification here
        sendNotification(remoteMessage)
    }

    private fun sendNotification(message: RemoteMessage?) {
        if(message != null) {


            // Messages arriving while the flag is false are dropped without any notification.
            if(SharedPreferences.notification)
                createIntentPush(message)
        }
    }

    fun unsubscribeTokenFirebase() {

        restClient.callingAPIFCM()?.unsubscribeTokenFcm(SharedPreferences.tokenFirebase.toString())
                ?.enqueue(object : Callback<JsonElement> {
                    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {


                        // Any HTTP response, including an error status, counts as unsubscribed and
                        // clears the id; only onFailure sets the flag back to true.
                        SharedPreferences.deviceId = ""
                        SharedPreferences.notification = false

                        Log.i("TOKEN", "UNSUBSCRIBE SUCCESS")
                    }

                    override fun onFailure(call: Call<JsonElement>, t: Throwable) {


                        SharedPreferences.notification = true

                        Log.i("TOKEN", "UNSUBSCRIBE FAILED, $t")
                    }

                })
    }

    //method handles click action of Push Notifications
    private fun createIntentPush(remoteMessage: RemoteMessage) {
        val bundle = Bundle()
        // Example: with countNotif at 4, this notification uses 5 as both its PendingIntent
        // request code and notification id, so it neither replaces the previous notification nor
        // reuses its intent.
        val count = SharedPreferences.countNotif + 1
        val intent = Intent(this, MainActivity::class.java)


        // Messages without a "uri" data key produce no notification and leave the counter
        // unchanged.
        if (remoteMessage.data.containsKey("uri")) {
            val uri = remoteMessage.data["uri"].toString()
            // A missing "title" key yields the text "null" here, since toString on a null String?
            // returns "null".
            val title = remoteMessage.data["title"].toString()

            bundle.putString("uri", uri)
            intent.putExtras(bundle)
            intent.putExtra("openPage", "detail")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The extras carry the uri and openPage=detail to MainActivity; FLAG_ONE_SHOT lets
            // this intent be sent only once.
            val pendingIntent = PendingIntent.getActivity(this, count, intent, PendingIntent.FLAG_ONE_SHOT)

            if (pendingIntent != null) {
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                // The empty channel id here is replaced below on Android O and later, where a
                // channel is required; older versions ignore channels.
                val notificationBuilder = NotificationCompat.Builder(this, "")
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                notificationBuilder.setContentTitle(title)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)

                val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    // The channel's visible name is the current message's title, passed each time
                    // the channel is created under the same id.
                    val notificationChannel = NotificationChannel(getString(R.string.default_notification_channel_id), title, importance)
                    mNotificationManager.createNotificationChannel(notificationChannel)
                    notificationBuilder.setChannelId(getString(R.string.default_notification_channel_id))
                }
                mNotificationManager.notify(count, notificationBuilder.build())
                // The counter is saved only after notify, so a skipped message does not advance
                // it.
                SharedPreferences.countNotif = count
            }
        }
    }

}
