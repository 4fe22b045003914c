/*
 * Shows the acv_main layout in a window whose content is fitted inside the system bars rather than
 * drawn behind them.
 */
package com.pridatec.travel.ui.main

import android.os.Bundle
import androidx.core.view.WindowCompat
import com.pridatec.travel.R
import androidx.appcompat.app.AppCompatActivity

class ReportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, true)

        setContentView(R.layout.acv_main)
    }
}
