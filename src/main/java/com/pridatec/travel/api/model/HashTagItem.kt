/*
 * Hashtag record; the JSON key date fills regDate, and posts is an integer count.
 */
package com.pridatec.travel.api.model

import com.google.gson.annotations.SerializedName

data class HashTagItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("posts")
    val posts: Int,
    @SerializedName("date")
    val regDate: Long
)
