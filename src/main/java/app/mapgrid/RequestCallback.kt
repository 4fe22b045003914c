/*
 * Acts on the server's answer to a map post page's delete (kind 0) or like (any other kind). A
 * delete closes the progress dialog and, on success, drops the post from both lists and refreshes
 * the parent pager. A like marks the post liked, adds one to its count and redraws the button and
 * count. Views are touched only while the fragment still has one.
 */
package app.mapgrid

import android.widget.Toast
import app.callbacks3.PostsFragment
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Answers of a map post page: kind 0 the delete, kind 1 the like. */
class RequestCallback(private val kind: Int, private val fragment: PostDetailFragment, private val post: PostItem) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        when (kind) {
            0 -> {
                fragment.progressDialog().dismiss()
                val context = fragment.context ?: return
                when {
                    // Status 423 is a refused delete with its own message, and it is tested before
                    // success.
                    response.code() == 423 -> Toast.makeText(context, "A post can be deleted 24 hours after posting.", Toast.LENGTH_SHORT).show()
                    response.isSuccessful -> {
                        fragment.postData().posts.remove(post)
                        fragment.botSlideViewModel.postList.remove(post)
                        (fragment.parentFragment as? MapPostFragment)?.pagerAdapter?.notifyDataSetChanged()
                        Toast.makeText(context, "The post was deleted.", Toast.LENGTH_SHORT).show()
                    }
                    else -> Toast.makeText(context, "Delete failed.", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                if (response.isSuccessful) {
                    post.isLike = true
                    post.likes += 1
                    if (fragment.view == null) return
                    fragment.binding.likeButton.isSelected = true
                    fragment.binding.likeCount.text = PostsFragment.formatCountLong(fragment, post.likes)
                }
                // This runs on success and failure alike, so the like button is usable again after
                // any answer.
                if (fragment.view != null) fragment.binding.likeButton.isEnabled = true
            }
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        if (kind == 0) fragment.progressDialog().dismiss()
        else if (fragment.view != null) fragment.binding.likeButton.isEnabled = true
    }
}
