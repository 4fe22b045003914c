/*
 * Mutable report on a user: title, contents and a nullable user id.
 */
package com.pridatec.travel.api.model

class ReportUserRequest {

    var title: String = ""
    var contents: String = ""
    var userId: Long? = 0

}
