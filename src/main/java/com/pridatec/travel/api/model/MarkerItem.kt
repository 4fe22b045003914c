/*
 * One marker with a count, id, photo, coordinates and a best-place flag.
 */
package com.pridatec.travel.api.model

data class MarkerItem(
        val ghash: String,
        val count: Int,
        val id: Long,
        val photo: String,
        val lat: Double,
        val lon:Double,
        val isBestPlace: Boolean
)
