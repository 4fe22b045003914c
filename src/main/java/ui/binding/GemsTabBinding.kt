package ui.binding

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Views of fragment_gems_tab that GemsTabFragment keeps. */
class GemsTabBinding(val pager: ViewPager2, val tabs: TabLayout, val coins: TextView)
