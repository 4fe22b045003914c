/*
 * Holds the e-mail login views handed in by the caller; nothing is inflated or looked up here, so
 * each field is exactly the argument given, null included.
 */
package ui.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;

/**
 * View holder of LoginFragment's e-mail login layout.
 */
public final class LoginBinding {
    public final FrameLayout root;
    public final TextView forgotLink;
    public final AppCompatButton submitButton;
    public final EditText inputEmail;
    public final EditText inputPassword;
    public final FrameLayout container;
    public final TextView signUpButton;

    /**
     * Arguments are positional and several share a type, so swapping inputEmail and inputPassword,
     * or root and container, still compiles.
     */
    public LoginBinding(FrameLayout root, TextView forgotLink, AppCompatButton submitButton, EditText inputEmail, EditText inputPassword, FrameLayout container, TextView signUpButton) {
        this.root = root;
        this.forgotLink = forgotLink;
        this.submitButton = submitButton;
        this.inputEmail = inputEmail;
        this.inputPassword = inputPassword;
        this.container = container;
        this.signUpButton = signUpButton;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
