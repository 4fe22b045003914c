/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is saved in shared preferences and
 * a registration request is sent. An incoming message can be stored and then shown as a
 * notification. onMessageReceived parses the "pridatec-data" JSON into an ActivityItem and hands
 * it, with a PushNotiDb instance, to a TaggedRunnable run off the main thread. It then builds a
 * PendingIntent to MainActivity and posts the notification by the path that fits the API level.
 */
package com.pridatec.travel.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import androidx.room.Room
import app.callbacks.TaggedRunnable
import app.callbacks2.NotificationHelpers
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.ActivityItem
import com.pridatec.travel.api.req.TokenReq
import com.pridatec.travel.localdata.PushNotiDb
import com.pridatec.travel.ui.MainActivity
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FCMService2 : FirebaseMessagingService() {

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        // The token is saved to "pridatec" prefs before registration is enqueued. TokenCallback
        // ignores both outcomes, so a failed registration is never retried here.
        val pref = PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0)
        val edit = pref.edit()
        edit.putString("fcm_token", newToken)
        edit.apply()
        RetrofitApi.userService.regToken(TokenReq()).enqueue(TokenCallback())
    }

    override fun onMessageReceived(p0: RemoteMessage) {
        Log.d("Tag", "FCM RemoteMessage " + p0.data.toString())
        // Only messages carrying "pridatec-data" are stored. A notification is posted for every
        // message.
        val pridatecData = p0.data["pridatec-data"]
        if (pridatecData != null) {
            // A new database instance is built for each message that carries the data field. The
            // name "push-noti" points at the same on-disk database every time.
            val db: PushNotiDb = Room.databaseBuilder(
                this,
                PushNotiDb::class.java, "push-noti"
            ).build()
            val obj: ActivityItem = ActivityItem()
            obj.let {
                it.message = p0.data.get("message")
                it.regDate = System.currentTimeMillis()
                // JSONObject throws JSONException on malformed text, which ends the callback
                // before any notification is posted. Missing keys fall back to 0 for the numeric
                // fields and "" for the photo strings.
                val json = JSONObject(pridatecData)
                it.type = json.optInt("type")
                it.userId = json.optLong("userId")
                it.postId = json.optLong("postId")
                it.followId = json.optLong("followId")
                it.photo = json.optString("userPhoto")
                it.postPhoto = json.optString("postPhoto")
                // Tag 2, the item and the database go to TaggedRunnable, which runs on AsyncTask's
                // shared executor rather than the main thread.
                AsyncTask.execute(TaggedRunnable(2, obj, db))
            }
        }
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("FROM", "FROM_NOTI")
        }
        // Request code 0 and an identical intent give every message the same PendingIntent
        // identity. FLAG_ONE_SHOT lets it fire only once.
        val pendingIntent = PendingIntent.getActivity(
            this,
            DEFAULT_ZERO,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // On API 26 and above, a notification is posted only when PridatecApplication holds both a
        // channel and a manager; otherwise nothing is shown. The fixed ID 2 makes each new message
        // replace the previous notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PridatecApplication.notificationChannel != null && PridatecApplication.notificationManager != null) {
                PridatecApplication.notificationManager?.notify(
                    2,
                    NotificationHelpers.createBuilder(this)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(p0.data.get("title"))
                        .setContentText(p0.data.get("message"))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .build()
                )
            }
        } else {
            // Below API 26 the local manager posts with ID 0, again replacing the earlier
            // notification. The 0 passed to setSmallIcon is the icon level.
            notificationManager.notify(
                DEFAULT_ZERO,
                Notification.Builder(this)
                    .setContentText(p0.data.get("message"))
                    .setContentTitle(p0.data.get("title"))
                    .setSmallIcon(R.drawable.notification_icon, 0)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build()
            )
        }
    }

    private class TokenCallback : Callback<Void> {
        override fun onFailure(call: Call<Void>, t: Throwable) {
        }

        override fun onResponse(call: Call<Void>, response: Response<Void>) {
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
