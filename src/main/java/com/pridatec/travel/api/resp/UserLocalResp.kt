/*
 * Titled item whose isLocal flag, unlike id and title, can change after creation.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp

data class UserLocalResp(
    val id: Int,
    val title: String,
    var isLocal: Boolean
) : ApiResp()
