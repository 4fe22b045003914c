/*
 * Immutable location search result holding address text, latitude and longitude, a country name
 * and feature names.
 */
package com.pridatec.travel.api.model

data class SearchLocation(
    val feature: String,
    val addressLine: String,
    val lat: Double,
    val lng: Double,
    val s: String,
    val countryName: String,
    val featureName: String,
)
