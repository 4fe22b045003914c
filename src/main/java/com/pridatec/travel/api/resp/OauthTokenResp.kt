/*
 * OAuth token reply whose fields default to empty or zero until a parser fills them.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp

class OauthTokenResp : ApiResp() {

    var access_token = ""
    var token_type = ""
    var refresh_token = ""
    var expires_in = 0
    var scope = ""
    var id = ""
    var xid = ""
    var jti = ""
    val isCreate: Boolean? = null
}
