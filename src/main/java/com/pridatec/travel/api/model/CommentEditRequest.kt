/*
 * Carries an edited comment; title falls back to an empty string when omitted.
 */
package com.pridatec.travel.api.model

data class CommentEditRequest(
    val userId: Long,
    val title: String = "",
    val contents: String,
    val postId: Long,
)
