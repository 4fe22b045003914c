/*
 * Groups RegionResp entries in items under one named category with a sortNo.
 */
package com.pridatec.travel.api.model

import com.pridatec.travel.api.resp.RegionResp

data class DestinationCategoryItem(
    val id: Long,
    val name: String,
    val sortNo: Int,
    val regDate: Long,
    val items: ArrayList<RegionResp>
)
