/*
 * Mutable chat room summary whose fields start at zero or empty; only photo may be null.
 */
package com.pridatec.travel.api.model

class ChatRoomItem {
    var lastTime : Long = 0L
    var uid : Long = 0L
    var userId : Long = 0L
    var photo : String? = ""
    var lastChat : String = ""

}
