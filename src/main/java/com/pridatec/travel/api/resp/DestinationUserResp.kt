/*
 * Holds a user's id, optional photo and name, and two flags that default to false.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp

data class DestinationUserResp (
    val id: Long = 0,
    val photo: String?,
    val name: String?,
    val isAmbassador: Boolean = false,
    val isCityLeader: Boolean = false
) : ApiResp()
