package app.feed

import app.mapgrid.UserListFragment
import com.pridatec.travel.api.model.User

/** A tagged user picked in the list: closes the list and opens that user's profile. */
class CategoryTapListener(list: UserListFragment, fragment: PostListFragment) :
  (User) -> Unit by UserClickHandler(list, fragment)
