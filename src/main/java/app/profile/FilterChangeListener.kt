/*
 * When a different category is picked, it clears the shown posts, stores the new category id and
 * reloads from offset 0. Picking the current category does nothing.
 */
package app.profile

import app.callbacks3.PostsFragment

class FilterChangeListener(private val fragment: UserProfileFragment2) :
    PostsFragment.CategoryAdapter.CategoryListener {
    override fun onCategorySelected(categoryId: Long, title: String) {
        if (fragment.mainViewModel.categoryId != categoryId) {
            fragment.pagingHelper?.notifyDataSetChanged()
            fragment.posts.clear()
            fragment.mainViewModel.categoryId = categoryId
            fragment.loadPosts(0)
        }
    }
}
