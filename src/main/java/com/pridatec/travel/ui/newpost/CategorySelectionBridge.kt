/*
 * Copies a category chosen in the adapter onto the fragment's draft, when a draft is set.
 */
package com.pridatec.travel.ui.newpost

class CategorySelectionBridge(private val fragment: PostCategoryFragment) :
    PostCategoryFragment.CategoryAdapter.OnCategorySelectedListener {
    override fun onCategorySelected(categoryId: Long) {
        fragment.post?.categoryId = categoryId
    }
}
