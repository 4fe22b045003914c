/*
 * Non-null points total, kept outside ApiResp like MyGavePointResp.
 */
package com.pridatec.travel.api.resp

data class MyGemPointResp (
    val points: Long
)
