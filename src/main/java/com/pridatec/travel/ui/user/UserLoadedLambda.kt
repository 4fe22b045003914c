/*
 * Once a User is fetched, starts observing and loading that user's feed in UserFeedFragment by the
 * user's id.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.User
import app.mapgrid.UserListFragment

class UserLoadedLambda : Function1<User, Unit> {

	private val progressDialog: UserListFragment
	private val feedFragment: UserFeedFragment
	constructor(progressDialog: UserListFragment, feedFragment: UserFeedFragment) {
		this.progressDialog = progressDialog
		this.feedFragment = feedFragment
	}

	override fun invoke(user: User) {
		progressDialog.progress
		UserFeedFragment.observeUserAndLoad(feedFragment, user.id)
	}
}
