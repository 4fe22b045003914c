package app.travel.post

/**
 * The main screen's navigation state, posted to ViewModelMain.uiStateLive. NavigationHandler picks
 * the screen by ordinal, so the order of the constants is the order of its branches.
 */
enum class ReportType {
    NONE,
    REFRESH_HOME,
    CHAT_ROOM,
    MAP_POST_GRID,
    MAP_POST_LIST,
    MY_PROFILE,
    PINS,
    MY_POSTS,
    USER_POSTS,
    SEARCH,
    GIFT,
    RECOMMEND,
    NOTI,
    REPORT_USER,
    REPORT_POST,
    REPORT_COMMENT,
    FIND_LOCAL,
    RECENT_LIST,
    RESERVED,
    USER_PROFILE,
    COMMENT,
    EDIT_BADGE,
    DONATED_USERS,
    BLOCKED_USERS,
    PROFILE_EDIT,
    EDIT_LOCAL,
    LEADER_TABS,
    LEADER_MAP,
    MY_FOLLOWER,
    MY_FOLLOWING,
    USER_FOLLOWER,
    USER_FOLLOWING,
    REGIONS,
    REGIONS_ADD
}
