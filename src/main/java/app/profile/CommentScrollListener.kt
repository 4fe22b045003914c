package app.profile

import androidx.recyclerview.widget.RecyclerView

/** Loads the next page of comments when the comments list reaches its end. */
class CommentScrollListener(private val fragment: PostDetailFragment) : RecyclerView.OnScrollListener() {
    private var page = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A full last page (100 rows) means more may follow.
        if (dy > 0 && !recyclerView.canScrollVertically(1) && fragment.loadComments >= 100) {
            fragment.loadComments = 0
            page += 1
            fragment.loadComments(page)
        }
    }
}
