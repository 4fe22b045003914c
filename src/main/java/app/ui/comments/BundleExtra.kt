package app.ui.comments

/** Intent extra keys of the comments screen. */
object BundleExtra {
  /** The PostItem handed to the edit-post screen (AcvEditPost reads "POST"). */
  const val POST_KEY = "POST"

  /** The user id MainActivity opens the profile of. */
  const val USER_KEY = "USER_ID"
}
