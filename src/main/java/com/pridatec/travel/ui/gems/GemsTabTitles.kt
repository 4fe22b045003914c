package com.pridatec.travel.ui.gems

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pridatec.travel.R

/** Tab titles of the gems screen: 0 the gift catalogue, 1 the NGOs. */
class GemsTabTitles(val fragment: GemsTabFragment, val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
  override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    tab.text = fragment.getString(if (position == 0) R.string.h4_tab_gifts else R.string.h4_tab_ngos)
  }
}
