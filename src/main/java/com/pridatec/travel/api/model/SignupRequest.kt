/*
 * Data class in which account and email are required but password may be null.
 */
package com.pridatec.travel.api.model

data class SignupRequest(val account: String,
                         val email: String,
                         val password: String?)
