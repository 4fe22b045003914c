/*
 * Holds the phone verification screen's views as given to the constructor: a country picker and
 * phone field, a PIN input, send and verify buttons, hint and error texts, and a nested
 * RowBinding.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import com.chaos.view.PinView;
import com.hbb20.CountryCodePicker;

/**
 * View holder of PhoneVerificationFragment's layout.
 */
public final class PhoneVerificationBinding {
    public final LinearLayout root;
    public final View image;
    public final AppCompatButton sendButton;
    public final AppCompatButton verifyButton;
    public final CountryCodePicker countryPicker;
    public final EditText phoneInput;
    public final PinView pinInput;
    /**
     * A nested binding rather than a view; its own fields give the row's views.
     */
    public final RowBinding row;
    public final TextView helpText;
    public final TextView phoneHint;
    public final TextView pinHint;
    public final TextView validationError;

    /**
     * All twelve arguments are stored as given, with no lookup or null check; the four trailing
     * TextView parameters share a type, so their order must match helpText, phoneHint, pinHint,
     * validationError.
     */
    public PhoneVerificationBinding(LinearLayout root, View image, AppCompatButton sendButton, AppCompatButton verifyButton, CountryCodePicker countryPicker, EditText phoneInput, PinView pinInput, RowBinding row, TextView helpText, TextView phoneHint, TextView pinHint, TextView validationError) {
        this.root = root;
        this.image = image;
        this.sendButton = sendButton;
        this.verifyButton = verifyButton;
        this.countryPicker = countryPicker;
        this.phoneInput = phoneInput;
        this.pinInput = pinInput;
        this.row = row;
        this.helpText = helpText;
        this.phoneHint = phoneHint;
        this.pinHint = pinHint;
        this.validationError = validationError;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
