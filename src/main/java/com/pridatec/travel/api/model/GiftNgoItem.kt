/*
 * Read-only record mapping one JSON object: an organisation-style name, memo, logo, website and
 * account, plus the id, name and photo of a linked user.
 */
package com.pridatec.travel.api.model

import com.google.gson.annotations.SerializedName

data class GiftNgoItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("memo")
    val memo: String,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("website")
    val website: String,
    @SerializedName("account")
    val account: String,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("user_photo")
    val userPhoto: String
)
