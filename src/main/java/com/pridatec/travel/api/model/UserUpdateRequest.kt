/*
 * Holds a user profile update; most string fields default to empty, phone to null, and age and
 * countryId must be passed.
 */
package com.pridatec.travel.api.model

data class UserUpdateRequest(
    val email:String? = "",
    val name:String? = "",
    val intro:String? = "",
    val age:Int?,
    val gender: String? = "",
    val countryId: Long?,
    val photo:String? = "",
    val website: String? = "",
    val birthday: String? = "",
    val phone: String? = null
)
