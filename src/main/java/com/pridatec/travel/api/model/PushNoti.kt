/*
 * Holds a push notification in mutable, defaulted fields; type, message, the ids and the date may
 * be null.
 */
package com.pridatec.travel.api.model

class PushNoti {
    var uid: Long = 0L
    var type: Int? = 0
    var message: String? = ""
    var userId: Long? = 0L
    var postId: Long? = 0L
    var followId: Long? = 0L
    var read: Boolean = false  // 읽지않음 -> false, 읽음 -> true
    var regDate: Long? = 0
}
