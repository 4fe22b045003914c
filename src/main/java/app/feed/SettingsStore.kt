package app.feed

import app.callbacks3.PostsFragment

/** Base of the badge editor. */
abstract class SettingsStore : PostsFragment()
