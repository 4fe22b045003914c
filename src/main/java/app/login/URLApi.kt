package app.login

/** Policy pages that the sign-up terms text opens. */
object URLApi {
    const val TERMS = "https://www.app.example/tc.html"
    const val PRIVACY = "https://www.app.example/privacy.html"
    const val COOKIE = "https://www.app.example/cookie.html"
}
