/*
 * Describes one destination category by id, name, sort number and registration value, together
 * with its items.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.model.DestinationItem
import java.util.ArrayList

/**
 * items is a mutable ArrayList, so copy() shares the same list with the original.
 */
data class DestinationCategoryRes(val id: Long,
                                  val name: String,
                                  val sortNo: Int,
                                  val regDate: Long,
                                  val items: ArrayList<DestinationItem>) : ApiResp()
