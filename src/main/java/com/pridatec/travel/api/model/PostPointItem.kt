/*
 * Pairs a point total with a list of PointedUserItem entries.
 */
package com.pridatec.travel.api.model

data class PostPointItem (
        val points: Long,
        val list: ArrayList<PointedUserItem>
)
