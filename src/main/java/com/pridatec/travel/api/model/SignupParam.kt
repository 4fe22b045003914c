/*
 * Data class with eight nullable properties, so null may be passed for any of them.
 */
package com.pridatec.travel.api.model

/**
 * The generated equals and hashCode compare all eight properties, including null ones.
 */
data class SignupParam(val account: String?,
                       val password: String?,
                       val name:String?,
                       val photo:String?,
                       val countryId: Long?,
                       val bgImg :String?,
                       val authToken :String?,
                       val phone :String?
)
