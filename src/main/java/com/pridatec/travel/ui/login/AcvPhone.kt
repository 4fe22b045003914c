package com.pridatec.travel.ui.login

import android.os.Bundle
import app.login.PhoneVerificationFragment
import app.view.HiltComponentC
import common.BaseActivity
import com.pridatec.travel.R

class AcvPhone : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HiltComponentC.setDecorFitsSystemWindows(window,true)
        setContentView(R.layout.acv_phone)
        val fragment = PhoneVerificationFragment()
        supportFragmentManager.beginTransaction().replace(
            R.id.main_container,
            fragment
        ).commit()
    }

}
