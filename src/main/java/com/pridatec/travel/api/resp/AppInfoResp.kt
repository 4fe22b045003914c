/*
 * Holds version strings, an app link and notice fields as an ApiResp subtype.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp

data class AppInfoResp(val version: String, val appUrl: String, val androidVersion: String, val iosVersion: String, val noticeUrl: String, val hasNotice: Int) : ApiResp()
