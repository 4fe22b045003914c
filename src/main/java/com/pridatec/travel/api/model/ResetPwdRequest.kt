/*
 * Immutable request that carries only an email for a password reset.
 */
package com.pridatec.travel.api.model

data class ResetPwdRequest(
    val email: String
)
