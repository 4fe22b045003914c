/*
 * Login credentials where deviceType defaults to android and deviceId comes from AppHelper when
 * not given.
 */
package com.pridatec.travel.api.model

import com.pridatec.travel.PridatecApplication

data class LoginRequest(val account: String, val password: String,
                        val deviceType:String="android",
                        val deviceId:String?= PridatecApplication.AppHelper.getAndroidId())
