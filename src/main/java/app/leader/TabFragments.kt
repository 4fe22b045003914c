package app.leader

/** The city-leaders tab of MainTabsFragment. */
typealias PrimaryTabFragment = UserProfileFragment

/** The local-users tab of MainTabsFragment. */
typealias SecondTabFragment = UserListFragment
