/*
 * Shows the acv_signup_2 layout; onCreate does the base setup and then sets that layout as the
 * content.
 */
package com.pridatec.travel.ui.old.signup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pridatec.travel.R

class AcvSignupOld2 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acv_signup_2)
    }
}
