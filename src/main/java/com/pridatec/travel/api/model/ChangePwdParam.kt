/*
 * Pairs the old and new password, both empty by default.
 */
package com.pridatec.travel.api.model

data class ChangePwdParam (
    var oldPassword: String = "",
    var password: String = ""
)
