/*
 * Immutable record of the points a user holds for one named offer.
 */
package com.pridatec.travel.api.resp

data class PointedUserResp(
    val id: Long,
    val userId: Long,
    val points: Long,
    val offerId: Long,
    val offerName: String,
    val offerPhoto: String
)
