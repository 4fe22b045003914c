package app.ui.comments

/** A comment or reply being written: who writes it, on which post, under which comment. */
class PostInfo {
  var userid: Long = 0
  var userUid: String? = null
  var userName: String? = null
  var pid: Long = 0
  var ppid: Long = 0
  var photo: String? = null
  var contents: String? = null
  var name: String? = null
}
