/*
 * Once a User is fetched, loads that user's posts into UserPostsFragment by id through the
 * fragment's static loader.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.User
import app.mapgrid.UserListFragment

class UserInfoLambda : Function1<User, Unit> {

	private val fragment: UserPostsFragment
	private val progressDialog: UserListFragment
	constructor(fragment: UserPostsFragment, progressDialog: UserListFragment) {
		this.fragment = fragment
		this.progressDialog = progressDialog
	}
	override fun invoke(user: User) {
		UserPostsFragment.loadUserPosts(fragment, user.id)
		progressDialog.progress
	}
}
