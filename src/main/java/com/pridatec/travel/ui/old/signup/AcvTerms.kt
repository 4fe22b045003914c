/*
 * Shows the page named by the "URL" intent extra in a WebView below a toolbar that has an up
 * button. onCreate inflates the layout and looks up the toolbar and then the WebView. It builds
 * the binding from those two views before it touches the action bar or the web view. If either
 * view is absent, it throws and names the resource id that is missing. If there is no URL, the
 * screen closes itself right after its layout is shown.
 */
package com.pridatec.travel.ui.old.signup

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.TermsBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pridatec.travel.R
import app.callbacks3.ClickDispatcher
import androidx.viewbinding.ViewBindings as ViewLookup

class AcvTerms : AppCompatActivity() {

    lateinit var binding: TermsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.acv_terms, null, false)
        // The id checked last names the required view that is missing
        var missingId = R.id.toolbar
        val toolbar = ViewLookup.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
        if (toolbar != null) {
            missingId = R.id.webView
            val webView = ViewLookup.findChildViewById<WebView>(view, R.id.webView)
            if (webView != null) {
                // The root of acv_terms must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                binding = TermsBinding(view as ConstraintLayout, toolbar, webView)
                setContentView(binding.root)
                setSupportActionBar(binding.toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.show()
                supportActionBar?.setDisplayShowHomeEnabled(true)
                binding.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 21))
                // Both a missing extra and an empty string finish the activity, and the method
                // returns before any WebView settings are applied.
                val url = intent.getStringExtra("URL")
                if (url.isNullOrEmpty()) {
                    finish()
                    return
                }
                // JavaScript and DOM storage are switched on before loadUrl, so the first page
                // load already runs with them.
                binding.webView.settings.javaScriptEnabled = true
                binding.webView.settings.domStorageEnabled = true
                binding.webView.webChromeClient = TermsChromeClient()
                // Because a WebViewClient is set, links the user follows load inside this WebView
                // and do not open another app.
                binding.webView.webViewClient = TermsWebClient()
                binding.webView.loadUrl(url)
                return
            }
        }
        // This is reached only when a lookup returned null, so missingId holds the id whose lookup
        // failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    internal class TermsWebClient : WebViewClient()
    internal class TermsChromeClient : WebChromeClient()

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
