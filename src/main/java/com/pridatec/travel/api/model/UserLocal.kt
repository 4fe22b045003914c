/*
 * Carries one user's profile, location and follow state as an ApiResp subtype that is also
 * Serializable.
 */
package com.pridatec.travel.api.model

import com.pridatec.travel.api.ApiResp
import java.io.Serializable

/**
 * Only isFollowing, isPush and hasPost are var, so they can change after construction and, in this
 * data class, alter equals and hashCode; lat and lon default to 0.0.
 */
data class UserLocal(
    val id:Long,
    val account: String?,
    val email: String?,
    val intro: String?,
    val name: String?,
    val age: Int?,
    val verifiedPhone: Boolean,
    val phone:String?,
    val gender: String?,
    val birthday: String?,
    val website: String?,
    var isFollowing: Boolean,
    var isPush: Boolean,
    var hasPost: Boolean,
    val countryCode: String?,
    val countryName: String?,
    val regionFullName: String?,
    val countryId: Long?,
    val countryIcon: String?,
    val modDate:String?,
    val regDate:String?,
    val photo: String?,
    val bgImg: String?,
    val isAmbassador: Boolean?,
    val isCityLeader: Boolean?,
    val lat: Double = 0.0,
    val lon: Double = 0.0
):ApiResp(),
Serializable
