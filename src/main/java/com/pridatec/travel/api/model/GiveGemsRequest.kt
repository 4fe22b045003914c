/*
 * Request body pairing a nullable post id, sent under the camelCase key postId, with a points
 * count.
 */
package com.pridatec.travel.api.model

import com.google.gson.annotations.SerializedName

data class GiveGemsRequest(
    @SerializedName("postId")
    val postId : Long?,
    @SerializedName("points")
    val points : Int
)
