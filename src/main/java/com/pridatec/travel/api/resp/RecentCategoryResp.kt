/*
 * Category reply carrying its name, sort order, registration time and posts.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.model.PostItem

import java.util.ArrayList

data class RecentCategoryResp(
    val id: Long,
    val name: String,
    val sortNo: Long,
    val regDate: Long,
    val posts: ArrayList<PostItem>
) : ApiResp() {
    /**
     * Nested id-and-photo pair; the posts list above holds PostItem, not this type.
     */
    data class Post(
        val id: Long,
        val photo: String
    )
}
