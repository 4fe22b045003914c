/*
 * Describes this device for a token request; each default is evaluated whenever the constructor
 * runs, so TokenReq() reflects the current build, locale and stored push token.
 */
package com.pridatec.travel.api.req

import android.content.Context
import android.os.Build
import com.pridatec.travel.PridatecApplication

data class TokenReq(

    val type: String = "android",

    val deviceId: String? = PridatecApplication.getAndroidId(),

    val model: String? = Build.MODEL,

    val country: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        /**
         * API 24 and later expose a locale list; index 0 is the primary locale.
         */
        PridatecApplication.getContext().resources.configuration.locales[0].country
    } else {
        @Suppress("DEPRECATION")
        PridatecApplication.getContext().resources.configuration.locale.country
    },

    val osVersion: String? = Build.VERSION.RELEASE,

    val appVersion: String? = "1.8.5",

    val token: String? = PridatecApplication.getInstance().getSharedPreferences("pridatec", Context.MODE_PRIVATE).getString("fcm_token", ""),

    val lat: Double? = 0.0,

    val lon: Double? = 0.0
)
