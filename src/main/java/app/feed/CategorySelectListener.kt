/*
 * Reacts to a category choice by clearing HomeFragment's posts and reloading from position 0. This
 * happens only when the id differs from the one stored in lastSyncTime, so choosing the same id
 * again does nothing.
 */
package app.feed

import app.callbacks3.PostsFragment as CategoryList

class CategorySelectListener(val fragment: HomeFragment) : CategoryList.CategoryAdapter.CategoryListener {
    override fun onCategorySelected(id: Long, name: String) {
        val homeFragment = fragment
        if (homeFragment.mainViewModel.lastSyncTime != id) {
            homeFragment.mainViewModel.lastSyncTime = id
            homeFragment.posts.clear()
            homeFragment.postAdapter.notifyDataSetChanged()
            homeFragment.loadRecentPosts(0)
        }
    }
}
