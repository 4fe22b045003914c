/*
 * Login request body; provider defaults to google, so callers pass only the token and country.
 */
package com.pridatec.travel.api.model

import com.google.gson.annotations.SerializedName

data class GoogleLoginParam(
    @SerializedName("provider")
    val provider: String = "google",
    @SerializedName("id_token")
    val idToken: String?,
    @SerializedName("country")
    val country: String?
)
