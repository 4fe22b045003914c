package app.firebase.id

/**
 * Holds a Firebase installation id and its auth token.
 */
public data class FirebaseInstallationId(
  public val fid: String?,
  public val authToken: String?,
)
