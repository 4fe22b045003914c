/*
 * Pairs a points value for a user with one offer's id, name and photo.
 */
package com.pridatec.travel.api.model

data class PointedUserItem(
        val id: Long,
        val userId: Long,
        val points: Long,
        val offerId: Long,
        val offerName: String,
        val offerPhoto: String
)
