/*
 * Gift record mapped from API JSON; the qtt key fills quantity, and expire_date may be null.
 */
package com.pridatec.travel.api.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class GiftItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("contents")
    val contents: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("website")
    val website: String,
    @SerializedName("price")
    val price: Long,
    @SerializedName("qtt")
    val quantity: Int,
    @SerializedName("expire_date")
    val expireDate: Long?,
    @SerializedName("details")
    val details: ArrayList<String>,
    @SerializedName("code")
    val code: String,
    @SerializedName("country_id")
    val countryId: Long
){
    /**
     * Declared outside the constructor with no SerializedName, so it is left out of equals,
     * hashCode, copy and toString and starts empty.
     */
    var countryName: String = ""
}
