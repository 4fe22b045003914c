/*
 * Relabels titleView from a string resource and shows the received text in subtitleView when that
 * view exists.
 */
package app.profile

import android.widget.TextView

class ShowTextCallback(
    private val titleView: TextView,
    private val fragment: PostDetailFragment,
    private val subtitleView: TextView?,
) : (String?) -> Unit {
    override fun invoke(text: String?) {
        titleView.text = fragment.getString(2131886216)
        subtitleView?.text = text
    }
}
