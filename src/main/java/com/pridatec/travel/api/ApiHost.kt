package com.pridatec.travel.api

/**
 * The one setting for the server addresses: the system properties pridatec.api.url and
 * pridatec.image.url, which the tests and the start command point at the stand-in server.
 */
object ApiHost {
    val apiUrl: String get() = System.getProperty("pridatec.api.url") ?: "https://api.travelapp.example"
    val imageUrl: String get() = System.getProperty("pridatec.image.url") ?: "https://img.example"
}
