/*
 * Nearby user entry; id may be null and isFollowing can change.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp

data class LocalUserAroundResp (
    val id: Long?,
    val name: String,
    val photo: String,
    var isFollowing: Boolean
) : ApiResp()
