/*
 * Holds one sponsor badge tied to a post, sponsor and registration time; only isBadge can change
 * after construction.
 */
package com.pridatec.travel.api.model

data class BadgeItem (
    val id: Long,
    val postId: Long,
    val sponsorId: Long,
    val name: String,
    val memo : String ,
    val logo : String,
    val website : String,
    var isBadge : Boolean,
    val regDate: Long
)
