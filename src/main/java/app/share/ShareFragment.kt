/*
 * Builds a plain vertical layout holding a link text and a status text for a made share link. It
 * also exposes the base fragment's progress dialog as loadingDialog.
 */
package app.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks3.PostsFragment
import app.ui.LoadingDialog

/** Shows a made share link and its status (app.map.ResultDispatcher kind 5 fills it). */
class ShareFragment : PostsFragment() {
    lateinit var binding: ShareBinding
    val loadingDialog: LoadingDialog get() = progress

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is made in code from the inflater's context, so binding is only set once
        // onCreateView runs, and touching it earlier throws.
        binding = ShareBinding(LinearLayout(inflater.context))
        return binding.root
    }

    class ShareBinding(val root: LinearLayout) {
        val linkText = TextView(root.context)
        val statusText = TextView(root.context)

        init {
            root.orientation = LinearLayout.VERTICAL
            root.addView(linkText)
            root.addView(statusText)
        }
    }
}
