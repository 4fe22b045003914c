/*
 * Holds every view of the profile edit form as a field passed to the constructor, so screens reach
 * each view without a lookup. A few getters and fields give the same views a second name; both
 * names read the same object, so a change made through either name changes one view.
 */
package app.ui.binding

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

/** Binding of the profile edit form, layout R.layout.n7f0c0090. */
class UserProfileBinding(
    val rootView: ConstraintLayout,
    val photoActionButton: TextView,
    val secondaryText: TextView,
    val etLink1: AppCompatEditText,
    val etLink2: AppCompatEditText,
    val bgImage: ImageView,
    val avatarImage: ImageView,
    val frameLayout: FrameLayout,
    val cityLeaderLayout: LinearLayout,
    val footer: ProfileFooterBinding,
    val versionText: TextView,
    val switchButton: TextView,
    val countryText: TextView,
    val emailInput: EditText,
    val nearbyButton: TextView,
    val websiteInput: EditText,
    val introInput: EditText,
    val actionButton: TextView,
    @JvmField val nameInput: EditText,
    val appInfoButton: TextView,
    val bottomView: View,
) {
    val root: ConstraintLayout get() = rootView
    val backgroundImage: ImageView get() = bgImage
    val emailText: EditText get() = emailInput

    /** The inputs under the names the profile save reads (e-mail, intro, website). */
    @JvmField val loginInput: EditText = emailInput
    @JvmField val aboutInput: EditText = introInput
    /**
     * locationInput is the website field itself, so text typed in websiteInput is what a reader of
     * locationInput sees.
     */
    @JvmField val locationInput: EditText = websiteInput
}
