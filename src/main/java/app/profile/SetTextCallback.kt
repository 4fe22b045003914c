/*
 * Puts translated text into a comment holder's contents view and relabels its translate button;
 * null views are skipped.
 */
package app.profile

class SetTextCallback(
    private val holder: PostDetailFragment.CommentAdapter.CommentViewHolder,
    private val fragment: PostDetailFragment,
) : (String) -> Unit {
    override fun invoke(text: String) {
        holder.translateButton?.text = fragment.getString(2131886216)
        holder.contentsView?.text = text
    }
}
