/*
 * Groups one user with followed users and activity items in mutable lists.
 */
package com.pridatec.travel.api.model

import java.util.ArrayList

data class LeftMenuItem(
    val user: User,
    val followings: ArrayList<User>,
    val activities: ArrayList<ActivityItem>
)
