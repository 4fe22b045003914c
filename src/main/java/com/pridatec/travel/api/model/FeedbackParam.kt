/*
 * Feedback request body: the caller sets category, coordinates and text, while platform, device
 * id, model, OS level and app version are filled in on construction.
 */
package com.pridatec.travel.api.model

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.pridatec.travel.PridatecApplication

class FeedbackParam {

    @SerializedName("category_id")
    var categoryId = 0
    var lat = 0.0
    var lon = 0.0
    var contents = ""


    @SerializedName("type")
    val type: String = "android"

    /**
     * Read from the application helper each time an instance is created.
     */
    @SerializedName("device_id")
    val deviceId: String = PridatecApplication.AppHelper.androidId

    @SerializedName("model")
    val model: String = Build.MODEL

    /**
     * Holds the numeric API level as text, not the release name.
     */
    @SerializedName("os_version")
    var osVersion: String = Build.VERSION.SDK_INT.toString()

    @SerializedName("version")
    val appVersion: String = "1.8.5"
}
