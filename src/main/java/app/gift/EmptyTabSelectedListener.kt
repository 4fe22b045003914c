package app.gift

import com.google.android.material.tabs.TabLayout

/**
 * The callback body is empty, so tab events cause no action.
 */
class EmptyTabSelectedListener : TabLayout.d_2 {
    override fun a(tab: TabLayout.g_2?) {
    }

}
