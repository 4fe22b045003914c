package app.travel.post

/** Bottom-level tab of the main screen; MainFragment swaps its content on it. */
enum class HomeTab {
    HOME,
    LEADER,
    FEED,
    PROFILE
}
