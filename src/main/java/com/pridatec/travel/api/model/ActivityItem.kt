package com.pridatec.travel.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One activity row, from GET /api/activities or a push, stored in the "push-noti" database. A uid
 * of 0 lets Room assign the next one.
 */
@Entity
class ActivityItem {
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0L
    var type: Int? = 0
    var id: Long = 0L
    var postId: Long = 0L
    var userId: Long = 0L
    var name: String = ""
    var photo: String = ""
    var activity: String = ""
    var postPhoto: String = ""
    var regDate: Long = 0L
    var isFollowing: Boolean = false
    var isRead: Boolean = false
    var followId: Long? = null
    var message: String? = null
}
