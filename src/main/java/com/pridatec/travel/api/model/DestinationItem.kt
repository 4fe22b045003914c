/*
 * Holds one destination with lat/lon coordinates, image, catId and regDate.
 */
package com.pridatec.travel.api.model

data class DestinationItem (
    val id: Long,
    val catId: Long,
    val lat: Double,
    val lon: Double,
    val name: String,
    val image: String,
    val regDate: Long
)
