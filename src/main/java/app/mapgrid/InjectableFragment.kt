package app.mapgrid

import app.callbacks3.PostsFragment

/** Base of the tag-users sheet, shown as a dialog. */
abstract class InjectableFragment : PostsFragment()
