/*
 * Whenever the posts grid reports a sheet change, the bottom sheet is set to state 4.
 */
package app.map

import app.mapgrid.MapPostsFragment

internal class SheetCollapseListener(private val fragment: MapFragment) : MapPostsFragment.OnSheetChangeListener {

    override fun onChanged() {
        fragment.getBotSlideViewModel().sheetBehavior?.setState(4)
    }
}
