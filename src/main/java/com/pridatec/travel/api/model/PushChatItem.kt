/*
 * Holds one chat-style push entry in mutable fields with defaults, so it can be created empty and
 * then filled; only type and message may be null.
 */
package com.pridatec.travel.api.model

class PushChatItem {
    var id: Long = 0
    var uid: Long = 0
    var type: Int? = 0
    var name: String = ""
    var activity: String = ""
    var photo: String = ""
    var postId: Long = 0L
    var postPhoto: String = ""
    var message: String? = ""
    var regDate: Long = 0L
    var userId : Long = 0L
    var isRead: Boolean = false
}
