/*
 * Wraps one authToken string as a single request parameter object.
 */
package com.pridatec.travel.api.model

data class CompleteAuthPhoneParam(
    val authToken: String
)
