/*
 * Wraps a single phone string as the parameter for phone authentication.
 */
package com.pridatec.travel.api.model

data class ReqPhoneAuthParam(
    val phone: String
)
