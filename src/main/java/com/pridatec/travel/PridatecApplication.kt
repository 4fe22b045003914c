/*
 * Keeps the signed-in user's token and profile in the companion for the whole process and mirrors
 * each change to preferences. onCreate must run before anything else here: it records the
 * application object that the context getters and the preference helpers reach, then restores both
 * values. After that, setToken and setDefaultUser are the only ways the two values change, and
 * each one updates memory and the saved JSON together. The getters and AppHelper's forwarding
 * methods all read the same fields.
 */
package com.pridatec.travel

import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.gson.Gson
import dagger.hilt.internal.GeneratedComponentManager
import app.ScreenComponent
import com.pridatec.travel.api.model.CategoryItem
import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.api.resp.UserProfileResp

/**
 * Process-wide signed-in state. The companion holds the one store; AppHelper and the companion's
 * other spellings read and write the same fields. The token and the profile are also kept as JSON
 * in the "pridatec" preferences, so they are back after a restart.
 */
class PridatecApplication : Application(), GeneratedComponentManager<Any> {

    /** The application component of the Hilt glue (read by Hilt's FragmentGetContextFix). */
    override fun generatedComponent(): Any = ScreenComponent

    override fun onCreate() {
        super.onCreate()
        // This is set before the reads below because read opens preferences through app. Any
        // accessor used before this line throws, since app is lateinit.
        app = this
        // A missing key or unreadable JSON gives null, so a fresh install starts with no token and
        // no profile.
        token = read(KEY_TOKEN, OauthTokenResp::class.java)
        profile = read(KEY_PROFILE, UserProfileResp::class.java)
        // Notification channels exist from API 26. On older versions this block is skipped, and
        // the channel and manager fields stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("APPCHANNEL", "APPCHANNEL NOTIFICATION", NotificationManager.IMPORTANCE_HIGH)
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
            notificationChannel = channel
            notificationManager = manager
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        private const val PREFS = "pridatec"
        private const val KEY_TOKEN = "oauth.token"
        private const val KEY_PROFILE = "user.profile"

        private val gson = Gson()
        private lateinit var app: PridatecApplication
        /**
         * These are in-memory copies. After onCreate only setToken and setDefaultUser change them,
         * and each also rewrites the saved JSON.
         */
        private var token: OauthTokenResp? = null
        private var profile: UserProfileResp? = null

        /** Id of the post AcvFeed opens after login. */
        @JvmField
        var sessionToken: String? = null

        /** Own post count. */
        @JvmField
        var sessionState: Int = 0

        @JvmField
        var SELF_POST_COUNT: Int = 0

        @JvmField
        var activityCount: Int = 0

        @JvmField
        var appState: Int = 0

        /** True when AppInfoResp.hasNotice > 0. */
        @JvmField
        var debugEnabled: Boolean = false

        /** The notice page URL from AppInfoResp.noticeUrl. */
        @JvmField
        var appVersion: String? = null

        /** Also the selected gallery folder index. */
        @JvmField
        var notificationId: Int = 0

        @JvmField
        var notificationChannel: NotificationChannel? = null

        @JvmField
        var notificationManager: NotificationManager? = null

        /**
         * Both start as empty lists, so readers see no entries rather than null until they are
         * assigned.
         */
        @JvmField
        var countries: List<CountryItem> = ArrayList()

        @JvmField
        var categories: List<CategoryItem> = ArrayList()

        @JvmStatic
        fun getInstance(): PridatecApplication = app

        val instance: PridatecApplication
            @JvmName("instanceValue") get() = app

        @JvmStatic
        fun getApp(): PridatecApplication = app

        @JvmStatic
        fun getContext(): Context = app

        @JvmStatic
        fun getAppContext(): Context = app

        @JvmStatic
        fun appContext(): Context = app

        @JvmStatic
        fun getUser(): UserProfileResp? = profile

        val user: UserProfileResp?
            @JvmName("userValue") get() = profile

        @JvmStatic
        fun getUserProfile(): UserProfileResp? = profile

        @JvmStatic
        fun currentProfile(): UserProfileResp? = profile

        @JvmStatic
        fun getDefaultUser(): UserProfileResp? = profile

        /**
         * Passing null clears the profile in memory and removes its saved copy, so it stays
         * cleared after a restart.
         */
        @JvmStatic
        fun setDefaultUser(user: UserProfileResp?) {
            profile = user
            write(KEY_PROFILE, user)
        }

        @JvmStatic
        fun getToken(): OauthTokenResp? = token

        @JvmStatic
        fun setToken(value: OauthTokenResp?) {
            token = value
            write(KEY_TOKEN, value)
        }

        @JvmStatic
        fun hideKeyboard(view: View?) {
            // A null view is ignored. Otherwise the keyboard is hidden for the window the view is
            // attached to.
            if (view == null) return
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun showKeyboard(view: View?) {
            if (view == null) return
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        /**
         * A null from the system becomes an empty string, so callers always get a String.
         */
        @SuppressLint("HardwareIds")
        @JvmStatic
        fun getAndroidId(): String =
            Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        /**
         * Returns null when the key is absent or when Gson throws on the stored text. The
         * exception is dropped, so a malformed saved token reads as no token at all.
         */
        private fun <T> read(key: String, cls: Class<T>): T? {
            val json = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null) ?: return null
            return try {
                gson.fromJson(json, cls)
            } catch (e: Exception) {
                null
            }
        }

        private fun write(key: String, value: Any?) {
            val editor = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            // null removes the key instead of storing Gson's text for null, so a later read finds
            // no entry.
            if (value == null) {
                editor.remove(key)
            } else {
                editor.putString(key, gson.toJson(value))
            }
            // apply queues the disk write and returns at once, so the in-memory field is current
            // before the file is.
            editor.apply()
        }
    }

    /**
     * The same store as the companion, under the helper's spellings.
     */
    object AppHelper {
        @JvmStatic
        fun getInstance(): PridatecApplication = PridatecApplication.getInstance()

        val instance: PridatecApplication
            @JvmName("instanceValue") get() = PridatecApplication.getInstance()

        @JvmStatic
        fun instance(): PridatecApplication = PridatecApplication.getInstance()

        @JvmStatic
        fun getContext(): Context = PridatecApplication.getContext()

        @JvmStatic
        fun getUser(): UserProfileResp? = PridatecApplication.getUser()

        val user: UserProfileResp?
            @JvmName("userValue") get() = PridatecApplication.getUser()

        @JvmStatic
        fun setUser(user: UserProfileResp?) = PridatecApplication.setDefaultUser(user)

        @JvmStatic
        fun getToken(): OauthTokenResp? = PridatecApplication.getToken()

        @JvmStatic
        fun setToken(value: OauthTokenResp?) = PridatecApplication.setToken(value)

        @JvmStatic
        fun hideKeyboard(view: View?) = PridatecApplication.hideKeyboard(view)

        @JvmStatic
        fun showKeyboard(view: View?) = PridatecApplication.showKeyboard(view)

        @JvmStatic
        fun getAndroidId(): String = PridatecApplication.getAndroidId()

        val androidId: String
            @JvmName("androidIdValue") get() = PridatecApplication.getAndroidId()

        /** Opens SplashActivity as a new task, clearing the screens of the old one. */
        @JvmStatic
        fun redirectToSplash() {
            val context = PridatecApplication.getInstance()
            // The application context is not an activity, so NEW_TASK is needed to start an
            // activity from it. CLEAR_TASK ends the old task's activities, so back does not return
            // to them. The class is named by a string, so renaming it is not caught at compile
            // time.
            val intent = Intent()
                .setClassName(context, "com.pridatec.travel.ui.SplashActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
