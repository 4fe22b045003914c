/*
 * Shows the phone verification screen by placing a new PhoneVerificationFragment into
 * main_container of the acv_phone layout, with the window fitting system insets.
 */
package com.pridatec.travel.ui.login

import android.os.Bundle
import app.login.PhoneVerificationFragment
import androidx.core.view.WindowCompat
import common.BaseActivity
import com.pridatec.travel.R

class AcvPhone : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window,true)
        setContentView(R.layout.acv_phone)
        val fragment = PhoneVerificationFragment()
        supportFragmentManager.beginTransaction().replace(
            R.id.main_container,
            fragment
        ).commit()
    }

}
