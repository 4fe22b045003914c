/*
 * Fills a feed post's comment preview from the comment list a request returns, showing at most the
 * last two comments. How many comments arrived decides which of the holder's topComments,
 * recentComments and viewAllText views are shown. An unsuccessful response hides all three. A
 * failed call hides only the two comment views and leaves viewAllText as it was.
 */
package app.feed2

import android.view.View
import app.listeners.TaskHelper
import com.pridatec.travel.api.model.CommentItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CommentsCallback(private val holder: FeedFragment.PostAdapter.PostViewHolder) : Callback<ArrayList<CommentItem>> {
    override fun onFailure(call: Call<ArrayList<CommentItem>>, t: Throwable) {
        holder.topComments?.visibility = View.GONE
        holder.recentComments?.visibility = View.GONE
    }

    override fun onResponse(call: Call<ArrayList<CommentItem>>, response: Response<ArrayList<CommentItem>>) {
        if (TaskHelper.isResponseSuccessful(call, "call", response, "response")) {
            val comments = response.body()
            // A null body changes nothing, so the views keep whatever state they had before.
            comments?.let {
                // With two or more comments, the second to last goes to topComments and the last
                // to recentComments; for 5 comments that is indices 3 and 4.
                if (it.size > 1) {
                    holder.topComments?.visibility = View.VISIBLE
                    holder.recentComments?.visibility = View.VISIBLE
                    holder.topComments?.setData(it[it.size - 2])
                    holder.recentComments?.setData(it[it.size - 1])
                    // For exactly two comments viewAllText is INVISIBLE, so it still takes its
                    // space; for 5 it is VISIBLE.
                    holder.viewAllText?.visibility = if (it.size <= 2) View.INVISIBLE else View.VISIBLE
                } else if (it.size == 1) {
                    holder.topComments?.visibility = View.VISIBLE
                    holder.recentComments?.visibility = View.GONE
                    holder.topComments?.setData(it[0])
                    holder.viewAllText?.visibility = View.GONE
                } else {
                    holder.topComments?.visibility = View.GONE
                    holder.recentComments?.visibility = View.GONE
                    holder.viewAllText?.visibility = View.GONE
                }
            }
        } else {
            holder.topComments?.visibility = View.GONE
            holder.recentComments?.visibility = View.GONE
            holder.viewAllText?.visibility = View.GONE
        }
    }
}
