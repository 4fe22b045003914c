/*
 * Immutable category with a sort number, a date and a list of PostItem entries; the nested Post
 * pairs an id with a photo.
 */
package com.pridatec.travel.api.model

import java.util.ArrayList

data class RecCategoryItem(
    val id: Long,
    val name: String,
    val title: String,
    val description: String,
    val sortNo: Int,
    val regDate: Long,
    val posts: ArrayList<PostItem>,
) {
    data class Post(
        val id: Long,
        val photo: String
    )
}
