/*
 * User profile reply with activity counts and a country list; only followings and followers are
 * var, so they can change after creation.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.api.model.User

import java.util.ArrayList

data class UserProfileResp(
    val user: User,
    var followings: Int,
    var followers: Int,
    val pins: Int,
    val posts: Int,
    val fposts: Int,
    val countries: ArrayList<CountryItem>
) : ApiResp()
