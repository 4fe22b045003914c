/*
 * Request body with a single follow_id, which may be null.
 */
package com.pridatec.travel.api.model

import com.google.gson.annotations.SerializedName

data class FollowAddRequest(
    @SerializedName("follow_id")
    val followId : Long?
)
