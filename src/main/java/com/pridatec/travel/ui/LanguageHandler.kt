/*
 * Handles a detected language code for the feed screen. The code "und" (undetermined in BCP 47
 * tags) only shows a message. Any other code is paired with the device's current language and sent
 * through LanguageApi. On success, the api, key and feed are handed to FeedTaskLauncher. On
 * failure, the api is closed here.
 */
package com.pridatec.travel.ui

import android.os.Build
import android.widget.Toast
import com.google.android.gms.common.internal.Preconditions
import app.callbacks3.TaskSuccessListener
import app.StringUtils as AnimatorUtils
import language.LanguageApi
import language.LanguageUpdateRequest
import app.travel.dispatch.LocaleUtils
import language.EmptyRequest

class LanguageHandler(
    private val feed: AcvFeed,
    private val key: String,
) : (String) -> Unit {

    override fun invoke(code: String) {
        if (code == "und") {
            Toast.makeText(feed, feed.getString(2131886424), Toast.LENGTH_SHORT).show()
            return
        }

        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleUtils.firstLocale(feed.resources.configuration.locales).language
        } else {
            @Suppress("DEPRECATION")
            feed.resources.configuration.locale.language
        }
        // Throws if either string is empty, before any request is built.
        Preconditions.checkNotEmpty(code)
        Preconditions.checkNotEmpty(locale)
        val api = LanguageApi.create(LanguageUpdateRequest(code, locale))
        val task = api.prepare(EmptyRequest())

        // The success path passes the api on without closing it. Only the failure path closes it
        // here.
        task
            .addOnSuccessListener(TaskSuccessListener(defaultFlag, FeedTaskLauncher(api, key, feed)))
            .addOnFailureListener(AnimatorUtils(defaultFlag + 3))
            .addOnFailureListener { api.close() }
    }

    companion object {
        private const val defaultFlag = 0
    }
}
