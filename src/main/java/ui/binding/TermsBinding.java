package ui.binding;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * View holder of SignUpTermsFragment's layout (root, submit, agree box, terms text) and of
 * AcvTerms' layout (root, toolbar, web view); the views of the other shape are null.
 */
public final class TermsBinding {
    public final ViewGroup root;
    public final AppCompatButton submitButton;
    public final AppCompatCheckBox cbAgree;
    public final TextView termsText;
    public final MaterialToolbar toolbar;
    public final WebView webView;

    public TermsBinding(LinearLayout root, AppCompatButton submitButton, AppCompatCheckBox cbAgree, TextView termsText) {
        this.root = root;
        this.submitButton = submitButton;
        this.cbAgree = cbAgree;
        this.termsText = termsText;
        this.toolbar = null;
        this.webView = null;
    }

    public TermsBinding(ConstraintLayout root, MaterialToolbar toolbar, WebView webView) {
        this.root = root;
        this.submitButton = null;
        this.cbAgree = null;
        this.termsText = null;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public ViewGroup getRoot() {
        return root;
    }
}
