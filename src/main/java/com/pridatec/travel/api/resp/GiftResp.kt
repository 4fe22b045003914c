/*
 * Gift data outside ApiResp; only expireDate may be null.
 */
package com.pridatec.travel.api.resp

import java.util.ArrayList

data class GiftResp (
    val id: Int,
    val name: String,
    val contents: String,
    val image: String,
    val website: String,
    val price: Long,
    val quantity: Int,
    val expireDate: Long?,
    val details: ArrayList<String>,
    val code: String,
    val countryId: Long
) {
    /**
     * Declared in the body, so data-class equals, hashCode and toString ignore it.
     */
    var countryName: String = ""
}
