/*
 * Immutable data class of five signup values, none of which can be null.
 */
package com.pridatec.travel.api.model

data class Signup2Request(val age: Int,
                          val gender: String,
                          val countryId: Long,
                          val photo: String,
                          val name: String)
