/*
 * Points total that may be null, unlike MyGemPointResp; not an ApiResp.
 */
package com.pridatec.travel.api.resp

data class MyGavePointResp (
    val points: Long?
)
