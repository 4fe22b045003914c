/*
 * Applies one page of a recommended category to HomeFragment. It stores the category, shows its
 * title and description, and replaces or appends the posts before refreshing both adapters.
 */
package app.feed

import net.ResponseUtils
import com.pridatec.travel.api.model.RecCategoryItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryPostsCallback(val page: Int, val fragment: HomeFragment) : Callback<RecCategoryItem?> {
    override fun onResponse(call: Call<RecCategoryItem?>, response: Response<RecCategoryItem?>) {
        val category = ResponseUtils.bodyIfSuccessful(call, "call", response, "response") ?: return
        fragment.selectedCategory = category
        val page = page
        val homeFragment = fragment
        val posts = homeFragment.posts
        // Page 0 means a fresh load, so the old posts are dropped; any other page appends.
        if (page == 0) posts.clear()
        posts.addAll(category.posts)
        homeFragment.binding.titleView.text = homeFragment.selectedCategory?.title
        homeFragment.binding.descriptionView.text = homeFragment.selectedCategory?.description
        // An empty page sets lastPageSize to 0, which stops PostScrollListener from asking for
        // more. Setting canLoadPosts to true reopens paging after a request.
        homeFragment.lastPageSize = category.posts.size
        homeFragment.canLoadPosts = true
        homeFragment.categoryAdapter.notifyDataSetChanged()
        if (page == 0) {
            homeFragment.postAdapter.notifyDataSetChanged()
        } else {
            // Only the new rows are announced. With 30 old and 30 new posts, posts.size is 60, so
            // the range starts at 30 with a count of 30.
            homeFragment.postAdapter.notifyItemRangeInserted(posts.size - category.posts.size, category.posts.size)
        }
    }

    override fun onFailure(call: Call<RecCategoryItem?>, t: Throwable) {
    }
}
