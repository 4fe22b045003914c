/*
 * Bundles a post's fields into one value: title, contents, photo, address and country may be null,
 * while coordinates, both flags, categoryId and userTags may not.
 */
package com.pridatec.travel.api.model

data class PostEditRequest(
        val title: String?,
        val contents: String?,
        val photo: String?,
        val address: String?,
        val lat: Double,
        val lon: Double,
        val isBestPlace: Boolean,
        val isPrivate: Boolean,
        val categoryId: Long,
        val country: String?,
        val userTags: String
)
