/*
 * Shows an email entry layout and exposes an EmailEnteredListener callback for the host to set;
 * taps on emailText go to a ClickHandler2 that receives this fragment.
 */
package com.pridatec.travel.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.callbacks3.PostsFragment
import app.mapgrid.ClickHandler2
import com.pridatec.travel.viewmodel.ViewModelLogin
import ui.dialog.EmailDialogBinding

class EmailInputDialog : PostsFragment() {
    lateinit var binding: EmailDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EmailDialogBinding.inflate(inflater)
        return binding.root
    }
    /**
     * Stays null until the host assigns it; AcvResetPwd sets it before adding the fragment.
     */
    var emailListener: EmailEnteredListener? = null

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        binding.emailText.setOnClickListener(ClickHandler2(this,5))
    }

    /**
     * Shared with the host activity through activityViewModels.
     */
    private val viewModel by activityViewModels<ViewModelLogin>()

    interface EmailEnteredListener {
        fun onEmailEntered(email: String)
    }
}
