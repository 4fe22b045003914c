/*
 * Groups the fields for a post upload. Title, contents, address, city and country may be null,
 * while photo, coordinates, flags, categoryId and userTags must be given.
 */
package com.pridatec.travel.api.model

data class PostUploadRequest (
        val title: String?, //opt
        val contents: String?, //opt
        val photo: String,
        val address: String?, //opt
        val city: String?, //opt
        val country: String?, //opt
        val lat: Double,
        val lon: Double,
        val isBestPlace: Boolean,
        val isPrivate: Boolean,
        val categoryId: Long,
        val userTags: String
)
