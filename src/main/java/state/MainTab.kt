package state

/** Bottom-navigation tab of MainActivity. */
enum class MainTab {
    FEED,
    HOME,
    MY,
    PEOPLE
}
