/*
 * Models one post record with its text, photo, location, author and like, pin and comment counts,
 * plus flags that can change in place. It extends ApiResp and implements Serializable.
 */
package com.pridatec.travel.api.model

import com.pridatec.travel.api.ApiResp
import java.io.Serializable

/**
 * The var properties (isBestPlace, isPin, isLike, likes, pins, comments, translated, userTags) can
 * be updated on the same instance without copy(); title, contents and commentList may be null.
 */
data class PostItem (
        val id: Long,
        val title: String?,
        val contents: String?,
        val photo: String,
        val address: String,
        val city: String,
        val lat: Double,
        val lon: Double,
        var isBestPlace: Boolean,
        val isAmbassador: Boolean,
        val isPrivate: Boolean,
        var isPin: Boolean,
        var isLike: Boolean,
        var comments: Long,
        val active: Boolean,
        var likes: Long,
        var pins: Long,
        val userId: Long,
        val categoryId: Long,
        val countryId: Long,
        val userName: String,
        val userPhoto: String,
        val modDate: Long,
        val regDate: Long,
        val commentList: ArrayList<CommentItem>?,

        var translated: Boolean = false,
        var userTags: String = ""
) : ApiResp(), Serializable {
    /**
     * These are declared in the body, so equals, hashCode, toString and copy ignore them, and
     * copy() resets them to 0 and false.
     */
    var donated = 0
    var gemOpen = false
}
