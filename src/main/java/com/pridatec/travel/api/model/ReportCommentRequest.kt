/*
 * Mutable report on a comment: title, contents and a nullable comment id.
 */
package com.pridatec.travel.api.model

class ReportCommentRequest {

    var title: String = ""
    var contents: String = ""
    var commentId: Long? = 0

}
