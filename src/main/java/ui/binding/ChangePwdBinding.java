/*
 * Holds views for two screens under one type. One constructor takes a phone-number form and the
 * other a password-change form; each sets only its own fields plus their alias fields and leaves
 * the rest null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.hbb20.CountryCodePicker;
import com.pridatec.travel.R;

/** Views of layout change_pwd. */
public final class ChangePwdBinding {
    /**
     * Fields are not final, so reassigning one does not update its alias.
     */
    public ConstraintLayout root;
    public AppCompatButton btnSubmit;
    public CountryCodePicker ccp;
    public EditText edtPhone;
    public TextView tvPhUser;
    public View viewLine;
    public ImageButton button;
    public EditText confirmPwd;
    public EditText newPwd;
    public EditText oldPwd;
    public View toolbar;
    /**
     * Both constructors set rootLayout to the same view as root.
     */
    public ConstraintLayout rootLayout;
    public AppCompatButton submitButton;
    public EditText phoneField;
    public CountryCodePicker countryPicker;
    public TextView errorText;
    public EditText editCurrentPwd;
    public EditText editNewPwd;
    public EditText editConfirmPwd;

    /**
     * Phone form: submitButton, phoneField, countryPicker and errorText alias btnSubmit, edtPhone,
     * ccp and tvPhUser; the password fields stay null.
     */
    public ChangePwdBinding(ConstraintLayout root, AppCompatButton btnSubmit, CountryCodePicker ccp, EditText edtPhone, TextView tvPhUser, View viewLine) {
        this.root = root;
        this.btnSubmit = btnSubmit;
        this.ccp = ccp;
        this.edtPhone = edtPhone;
        this.tvPhUser = tvPhUser;
        this.viewLine = viewLine;
        this.rootLayout = root;
        this.submitButton = btnSubmit;
        this.phoneField = edtPhone;
        this.countryPicker = ccp;
        this.errorText = tvPhUser;
    }

    /**
     * Password form: editCurrentPwd, editNewPwd and editConfirmPwd alias oldPwd, newPwd and
     * confirmPwd; the argument order is confirm, new, old.
     */
    public ChangePwdBinding(ConstraintLayout root, ImageButton button, EditText confirmPwd, EditText newPwd, EditText oldPwd, View toolbar) {
        this.root = root;
        this.button = button;
        this.confirmPwd = confirmPwd;
        this.newPwd = newPwd;
        this.oldPwd = oldPwd;
        this.toolbar = toolbar;
        this.rootLayout = root;
        this.editCurrentPwd = oldPwd;
        this.editNewPwd = newPwd;
        this.editConfirmPwd = confirmPwd;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

}
