package app.travel.post

/**
 * What the map and the map post lists show. The map requests and the post grids switch on the
 * ordinal, so the order of the constants is the order of their branches.
 */
enum class MapMode {
    MAIN_MAP,
    MY_PROFILE,
    USER_PROFILE,
    MY_FOLLOWING,
    USER_FOLLOWING,
    MY_PINS,
    USER_PINS,
    MY_POSTS,
    USER_POSTS,
    RECENT_FOLLOWING,
    DESTINATION,
    HASHTAG,
    SEARCH,
    RECENT,
    RECOMMEND
}
