package com.pridatec.travel.api.model

/** 用户聚类项（不可变） */
data class UserClusterItem(
    val ghash: String,
    val count: Int,
    val lat: Double,
    val lon: Double,
    val photo: String,
    val name: String,
    val isCityLeader: Boolean,
    val userId: Long? = null
)
