package app.ui.comments

/** Actions the comment list asks of MainActivity. */
enum class COMMENT_TYPE_FUNCTION {
  SET_REPLY,
}
