/*
 * Shows the change-password form with fields for the old, new and confirmed passwords, a save
 * button and a toolbar. onCreate looks up six views in a fixed order. Just before each lookup it
 * moves missingId to that view, so a failure names the first view that is absent. After every view
 * is found, it builds the binding and routes clicks on save to AroundClickListener with code 17.
 * The user view model is declared here and is resolved through the viewModels delegate.
 */
package com.pridatec.travel.ui.user

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.ChangePwdBinding
import com.pridatec.travel.R
import com.pridatec.travel.viewmodel.ViewModelUser
import display.WindowUtils
import app.nearby.AroundClickListener
import app.profile.HiltBaseActivity
import androidx.viewbinding.ViewBindings as ViewLookup

class AcvChangePwd : HiltBaseActivity() {

    /**
     * The viewModels delegate creates the model on first access, and the model is scoped to this
     * activity.
     */
    val viewModel: ViewModelUser by viewModels()

    lateinit var binding: ChangePwdBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setStatusBarTransparent(window, true)
        val view = layoutInflater.inflate(R.layout.acv_change_pwd, null, false)
        // The id checked last names the required view that is missing
        var missingId = R.id.imgBackground
        // The background image only has to exist; it is not kept in the binding.
        if (ViewLookup.findChildViewById<ImageView>(view, R.id.imgBackground) != null) {
            missingId = R.id.btnSave
            val button = ViewLookup.findChildViewById<ImageButton>(view, R.id.btnSave)
            if (button != null) {
                missingId = R.id.edtConfirmPwd
                val confirmPwd = ViewLookup.findChildViewById<EditText>(view, R.id.edtConfirmPwd)
                if (confirmPwd != null) {
                    missingId = R.id.edtNewPwd
                    val newPwd = ViewLookup.findChildViewById<EditText>(view, R.id.edtNewPwd)
                    if (newPwd != null) {
                        missingId = R.id.edtOldPwd
                        val oldPwd = ViewLookup.findChildViewById<EditText>(view, R.id.edtOldPwd)
                        if (oldPwd != null) {
                            missingId = R.id.toolbar
                            // The toolbar is looked up as a plain View, so no toolbar-specific
                            // calls are made on it here.
                            val toolbar = ViewLookup.findChildViewById<View>(view, R.id.toolbar)
                            if (toolbar != null) {
                                // The arguments are, in order: root, save button, confirm, new,
                                // old, toolbar. This differs from the lookup order, so check it
                                // against ChangePwdBinding's parameters when editing.
                                binding = ChangePwdBinding(
                                    view as ConstraintLayout,
                                    button,
                                    confirmPwd,
                                    newPwd,
                                    oldPwd,
                                    toolbar
                                )
                                setContentView(binding.root)
                                binding.button.setOnClickListener(
                                    AroundClickListener(
                                        this@AcvChangePwd,
                                        17
                                    )
                                )
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, and missingId holds the id that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
