/*
 * Shows a web page in a WebView, with two text views for cancel and search actions. onCreateView
 * collects the required views into a SearchBinding, with the root layout in the first slot.
 * onViewCreated configures the WebView and attaches click handlers by casting each slot back to
 * its type.
 */
package app.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import app.mapgrid.ClickDispatcher
import app.mapgrid.ClickHandler
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import ui.binding.SearchBinding
import util.CoreUtils

class WebViewFragment : BaseFragment() {
    lateinit var binding: SearchBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_webview, null, false)
        // id tracks the view looked up last, so the exception below names the view that was
        // missing.
        var id = R.id.cancelView
        val cancelView = CoreUtils.findViewById(view, id) as TextView?
        if (cancelView != null) {
            id = R.id.searchView
            val searchView = CoreUtils.findViewById(view, id) as TextView?
            if (searchView != null) {
                id = R.id.webView
                val webView = CoreUtils.findViewById(view, id) as WebView?
                if (webView != null) {
                    val layout = view as ConstraintLayout
                    val searchBinding = SearchBinding()
                    // Slots here are first root, second cancel, third search and fourth web view,
                    // which differs from BadgesFragment's use of the same binding. The casts in
                    // onViewCreated depend on this order.
                    searchBinding.first = layout
                    searchBinding.second = cancelView
                    searchBinding.third = searchView
                    searchBinding.fourth = webView
                    binding = searchBinding
                    return binding.first as ConstraintLayout
                }
            }
        }
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.fourth as WebView).settings.javaScriptEnabled = true
        (binding.fourth as WebView).webViewClient = WebViewClient()
        (binding.fourth as WebView).loadUrl(PridatecApplication.appVersion)
        (binding.third as TextView).setOnClickListener(ClickHandler(this, 10))
        (binding.second as TextView).setOnClickListener(ClickDispatcher(this, 9))
    }
}
