/*
 * Carries an auth token together with a code as one request parameter.
 */
package com.pridatec.travel.api.model

data class VerifyAuthPhoneParam(val authToken: String,
                                val code: String)
