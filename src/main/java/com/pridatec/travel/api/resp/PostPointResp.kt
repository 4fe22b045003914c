/*
 * A points total together with a list of per-user, per-offer point entries.
 */
package com.pridatec.travel.api.resp

import java.util.ArrayList

data class PostPointResp(
    val points: Long,
    val list: ArrayList<PointedUserResp>
)
