/*
 * Second step of the chain started by TranslateUserPostLambda. Once the language update succeeds,
 * it saves profileText through the same client, hands the result to ProfileIntroBinder and closes
 * the client when the save finishes.
 */
package com.pridatec.travel.ui.user

import language.LanguageClient
import language.LanguageClient as AuthClient
import app.callbacks3.SuccessCallback

class ProfileSaveLambda : Function1<Void?, Unit> {

	private val profileService: AuthClient
	private val profileText: String?
	private val postHolder: UserPostsFragment.PostAdapter.PostViewHolder
	private val fragment: UserPostsFragment
	private val postAdapter: UserPostsFragment.PostAdapter
	constructor(
		profileService: LanguageClient,
		profileText: String?,
		postHolder: UserPostsFragment.PostAdapter.PostViewHolder,
		fragment: UserPostsFragment,
		postAdapter: UserPostsFragment.PostAdapter
	) {
		this.profileService = profileService
		this.profileText = profileText
		this.postHolder = postHolder
		this.fragment = fragment
		this.postAdapter = postAdapter
	}

	override fun invoke(r: Void?) {
		// The completion listener fires after either success or failure of the save, so the client
		// is closed either way.
		profileService
			.saveProfile(profileText)
			.addOnSuccessListener(SuccessCallback(10,
				ProfileIntroBinder(postHolder, fragment, postAdapter)))
			.addOnCompleteListener { profileService.close() }
	}
}
