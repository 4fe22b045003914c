/*
 * Keeps the search screen's searchType in step with the selected pager page. Pages 0, 1 and 2 map
 * to user, place and hashtag, and any other position leaves it unchanged.
 */
package app.feed2

import androidx.viewpager2.widget.ViewPager2
import app.feed2.SearchFragment.SearchType

class PageChangeListener(val searchFragment: SearchFragment2) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> searchFragment.searchType = SearchType.USER
            1 -> searchFragment.searchType = SearchType.PLACE
            2 -> searchFragment.searchType = SearchType.HASHTAG
        }
    }
}
