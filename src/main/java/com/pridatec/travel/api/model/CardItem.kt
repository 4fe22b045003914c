/*
 * Groups a user, a post and a list of sponsor badges into one record.
 */
package com.pridatec.travel.api.model

import java.util.ArrayList

data class CardItem (
    val user: User,
    val post: PostItem,
    val sponsors: ArrayList<BadgeItem>
)
