/*
 * A place with an id, coordinates, a name, an image and a Long regDate.
 */
package com.pridatec.travel.api.model

data class PlaceItem(
val id: Long,
val latitude: Double,
val longitude: Double,
val name: String,
val image: String,
val regDate:Long
)
