package app.travel.post

/** Which page AcvLogin shows; ResultDispatcher picks the fragment by ordinal. */
enum class LoginScreen {
    LOGIN,
    SELECT,
    PHONE,
    GOOGLE_TERM,
    SIGN_UP,
    SIGN_UP_PROFILE
}
