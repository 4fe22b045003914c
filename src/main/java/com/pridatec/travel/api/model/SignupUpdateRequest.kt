/*
 * Immutable data class of five non-null values, including userId; the generated equals compares
 * all five.
 */
package com.pridatec.travel.api.model

data class SignupUpdateRequest(val userId: Long,
                               val age: Int,
                               val gener: String,
                               val country: String,
                               val photo: String)
