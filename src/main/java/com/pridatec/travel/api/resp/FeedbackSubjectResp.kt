/*
 * Subject option with an id and a name; only isSelected can change, and it starts false.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp

data class FeedbackSubjectResp (
    val id: Int,
    val name: String,
    var isSelected: Boolean = false
): ApiResp()
