/*
 * Phone verification reply: the auth token plus whether it was verified.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp

data class VerifyAuthPhoneResp(
    val authToken: String,
    val verified: Boolean
) : ApiResp()
