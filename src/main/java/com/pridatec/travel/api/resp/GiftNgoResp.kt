/*
 * Plain data holder outside ApiResp; all nine fields are non-null, and two of them are Long.
 */
package com.pridatec.travel.api.resp

data class GiftNgoResp (
    val id: Long,
    val userId: Long,
    val name: String,
    val memo: String,
    val logo: String,
    val website: String,
    val account: String,
    val userName: String,
    val userPhoto: String
)
