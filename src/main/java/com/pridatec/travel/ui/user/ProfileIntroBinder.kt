/*
 * Success step of the profile save chain in UserPostsFragment: writes the returned intro string
 * into a post row and applies hashtag highlighting to it.
 */
package com.pridatec.travel.ui.user

import com.github.torlevel.naraetextview.NaraeTextView
import com.pridatec.travel.R

class ProfileIntroBinder : Function1<String?, Unit> {

	private val holder: UserPostsFragment.PostAdapter.PostViewHolder
	private val fragment: UserPostsFragment
	private val postHolder: UserPostsFragment.PostAdapter
	constructor(
		holder: UserPostsFragment.PostAdapter.PostViewHolder,
		fragment: UserPostsFragment,
		postHolder: UserPostsFragment.PostAdapter
	) {
		this.holder = holder
		this.fragment = fragment
		this.postHolder = postHolder
	}

	override fun invoke(intro: String?) {
		val holder = this.holder
		// The container gets the no-intro string resource, while contentsText gets the intro
		// itself, which may be null.
		holder.contentsContainer.text = fragment.getString(R.string.user_posts_no_intro)
		val contentsPostText: NaraeTextView = holder.contentsText
		contentsPostText.state.text = intro
		contentsPostText.addHighlight(postHolder.hashtagStyle)
		contentsPostText.applyHighlights()
	}

}
