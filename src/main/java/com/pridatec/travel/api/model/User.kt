/*
 * Holds a serializable user profile as an ApiResp subclass, with a nested converter turning its
 * post list into JSON and back through JsonConverter.
 */
package com.pridatec.travel.api.model

import json.JsonConverter
import com.pridatec.travel.api.ApiResp
import java.io.Serializable

/**
 * Only isFollowing, isPush and hasPost are mutable; lat and lon default to 0.0.
 */
data class User(
    val id: Long,
    val account: String?,
    val email: String?,
    val intro: String?,
    val name: String?,
    val age: Int?,
    val verifiedPhone: Boolean,
    val phone: String?,
    val gender: String?,
    val birthday: String?,
    val website: String?,
    var isFollowing: Boolean,
    var isPush: Boolean,
    var hasPost: Boolean,
    val countryCode: String?,
    val countryName: String?,
    val regionFullName: String?,
    val countryIcon: String?,
    val countryId: Long?,
    val modDate: String?,
    val regDate: String?,
    val photo: String?,
    val bgImg: String?,
    val isAmbassador: Boolean?,
    val isCityLeader: Boolean?,
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val posts: List<PostItem>?
):ApiResp(), Serializable {

    class PostListConverters {
        fun jsonToList(value: String?): List<PostItem>? {
            // A null string gives a null list, not an empty one.
            if (value == null) return null
            // Parsing into an array keeps the element type at runtime; a null parse result also
            // yields null.
            val objects = JsonConverter().fromJson(Array<PostItem>::class.java, value)
            return objects?.asList()
        }

        fun listToJson(list: List<PostItem>?): String {
            return JsonConverter().toJson(list)
        }
    }
}
