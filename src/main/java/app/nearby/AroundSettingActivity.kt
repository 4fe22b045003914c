package app.nearby

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pridatec.travel.R

/** Nearby settings screen opened from NearbyFragment's settings icon; its back arrow closes it. */
class AroundSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acv_around_setting)
        findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.aroundSettingToolbar)
            .setNavigationOnClickListener { finish() }
    }
}
