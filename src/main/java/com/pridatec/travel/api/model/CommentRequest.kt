/*
 * Request body for a new comment; pid is 0 when not given.
 */
package com.pridatec.travel.api.model

data class CommentRequest(
    val contents: String,
    val postId: Long?,
    val pid: Long? = 0,
)
