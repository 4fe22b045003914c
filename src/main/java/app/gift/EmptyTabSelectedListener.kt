/*
 * Implements every TabLayout tab callback as a no-op, so selecting, unselecting or reselecting a
 * tab does nothing.
 */
package app.gift

import com.google.android.material.tabs.TabLayout

class EmptyTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
