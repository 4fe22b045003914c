/*
 * Reply to a phone-auth request, carrying only the issued auth token.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp

data class ReqPhoneAuthResp(
    val authToken: String
) : ApiResp()
