/*
 * Captures the device id once at construction, and it never changes afterward.
 */
package com.pridatec.travel.api.model

import com.pridatec.travel.PridatecApplication

class LogoutParam {
    val deviceId:String
    init {
        deviceId = PridatecApplication.AppHelper.getAndroidId()
    }
}
