/*
 * Shows a finished translation in a post row: the label switches to the show-original text, the
 * body text is replaced, and hashtag highlights are added and applied again.
 */
package app.feed2

import com.pridatec.travel.R

class BindExpandableTextLambda (
    private val holder: FeedFragment.PostAdapter.PostViewHolder,
    private val fragment: FeedFragment,
    private val binder: FeedFragment.PostAdapter
) : Function1<String, Unit> {

    override fun invoke(translatedText: String) {
        holder.contentsLabel.text = fragment.getString(R.string.label_show_original)

        val textView = holder.contents
        textView.state.text = translatedText
        textView.addHighlight(binder.hashtagFormat)
        textView.applyHighlights()
    }
}
