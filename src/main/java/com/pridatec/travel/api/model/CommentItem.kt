/*
 * Holds one comment whose replies nest in childList as further CommentItem values, forming a tree.
 */
package com.pridatec.travel.api.model

import java.io.Serializable

data class CommentItem(
    val id: Long,
    val pid: Long,
    val user_id: Long,
    val puserId: Long,
    val title: String,
    var contents: String,
    val name: String,
    val user_name: String,
    val pUserName: String?,
    val photo: String,
    val postId: Long,
    val userId: Long,
    val modDate: Long,
    val regDate: Long,
    val children: Int,
    val childList: ArrayList<CommentItem>
) : Serializable
