/*
 * Immutable post report; the title defaults to empty, contents are required and the post id may be
 * null.
 */
package com.pridatec.travel.api.model

data class ReportRequest(
    val title: String = "",
    val contents: String,
    val postId: Long?
)
