/*
 * Inflates a phone entry form and binds its required views, including a nested RowBinding built
 * from one child row. The constructor stores several widgets twice, under a primary name and an
 * alias, and inflate checks twelve views in order, throwing with the resource name of the first
 * one it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hbb20.CountryCodePicker;
import com.pridatec.travel.util.SpinnerAdvance;

import util.CoreUtils;

public final class PhoneFormBinding {
    public final ScrollView scrollView;
    public final AppCompatButton submitButton;
    public final CountryCodePicker countryPicker;
    public final EditText numberField;
    public final EditText nameField;
    public final ImageView flagImage;
    public final ImageView arrowImage;
    public final RowBinding rowBinding;
    public final SpinnerAdvance spinner;
    public final TextView labelText;
    /**
     * The alias fields repeat references set from the constructor arguments: root is scrollView,
     * editName is numberField, stepBar is rowBinding, phoneInput is nameField and countryInput is
     * spinner.
     */
    public final ScrollView root;
    public final EditText editName;
    public final RowBinding stepBar;
    public final EditText phoneInput;
    public final SpinnerAdvance countryInput;

    /**
     * Arguments are stored without null checks; inflate passes only views it has found, and direct
     * callers must ensure the same themselves.
     */
    public PhoneFormBinding(ScrollView scrollView, AppCompatButton submitButton, CountryCodePicker countryPicker, EditText numberField, EditText nameField, ImageView flagImage, ImageView arrowImage, RowBinding rowBinding, SpinnerAdvance spinner, TextView labelText) {
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.countryPicker = countryPicker;
        this.numberField = numberField;
        this.nameField = nameField;
        this.flagImage = flagImage;
        this.arrowImage = arrowImage;
        this.rowBinding = rowBinding;
        this.spinner = spinner;
        this.labelText = labelText;
        this.root = scrollView;
        this.editName = numberField;
        this.stepBar = rowBinding;
        this.phoneInput = nameField;
        this.countryInput = spinner;
    }

    public static PhoneFormBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller adds the returned root to its
        // own hierarchy.
        View root = inflater.inflate(2131493011, null, false);
        int id = 2131296466;
        AppCompatButton submitButton = (AppCompatButton)CoreUtils.findViewByIdRecursive(root, 2131296466);
        if (submitButton != null) {
            id = 2131296593;
            CountryCodePicker countryPicker = (CountryCodePicker)CoreUtils.findViewByIdRecursive(root, 2131296593);
            if (countryPicker != null) {
                id = 2131296643;
                EditText numberField = (EditText)CoreUtils.findViewByIdRecursive(root, 2131296643);
                if (numberField != null) {
                    id = 2131296646;
                    EditText nameField = (EditText)CoreUtils.findViewByIdRecursive(root, 2131296646);
                    if (nameField != null) {
                        id = 2131296778;
                        ImageView flagImage = (ImageView)CoreUtils.findViewByIdRecursive(root, 2131296778);
                        if (flagImage != null) {
                            id = 2131296784;
                            ImageView arrowImage = (ImageView)CoreUtils.findViewByIdRecursive(root, 2131296784);
                            if (arrowImage != null) {
                                id = 2131296888;
                                // card, validationText and spinnerValueText must be present for
                                // inflate to return, but none of them is passed to the
                                // constructor.
                                ConstraintLayout card = (ConstraintLayout)CoreUtils.findViewByIdRecursive(root, 2131296888);
                                if (card != null) {
                                    id = 2131296890;
                                    View rowView = CoreUtils.findViewByIdRecursive(root, 2131296890);
                                    if (rowView != null) {
                                        // RowBinding.bind runs before id moves on and throws its
                                        // own NullPointerException naming a view inside the row,
                                        // so a broken row is reported with a row child's ID, not
                                        // one from this list; it also casts rowView to
                                        // LinearLayout.
                                        RowBinding rowBinding = RowBinding.bind(rowView);
                                        id = 2131297166;
                                        SpinnerAdvance spinner = (SpinnerAdvance)CoreUtils.findViewByIdRecursive(root, 2131297166);
                                        if (spinner != null) {
                                            id = 2131297241;
                                            TextView validationText = (TextView)CoreUtils.findViewByIdRecursive(root, 2131297241);
                                            if (validationText != null) {
                                                id = 2131297256;
                                                TextView labelText = (TextView)CoreUtils.findViewByIdRecursive(root, 2131297256);
                                                if (labelText != null) {
                                                    id = 2131297320;
                                                    TextView spinnerValueText = (TextView)CoreUtils.findViewByIdRecursive(root, 2131297320);
                                                    if (spinnerValueText != null) {
                                                        // The root must be a ScrollView for this cast to
                                                        // succeed; the same object becomes both scrollView
                                                        // and root.
                                                        return new PhoneFormBinding((ScrollView)root, submitButton, countryPicker, numberField, nameField, flagImage, arrowImage, rowBinding, spinner, labelText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds that lookup's ID, for example
        // 2131297241 when validationText is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
