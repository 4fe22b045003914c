/*
 * Grant type and scope are fixed, while username and password are set after construction.
 */
package com.pridatec.travel.api.model

class OauthTokenParam{
    val grant_type : String = "password"
    val scope : String = "read"

    var username : String = ""
    var password : String = ""

}
