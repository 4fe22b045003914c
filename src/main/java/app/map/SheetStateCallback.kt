/*
 * Links the bottom sheet's state changes to the map's view models. A drag is redirected to half
 * expansion unless the fragment has locked the sheet. Collapsing sets the notification trigger and
 * shows progress. Expansion picks the grid or list UI state from sheetState, and half expansion
 * picks the peek height from the same value.
 */
package app.map

import android.view.View
import app.travel.post.ReportType
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(private val fragment: MapFragment) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(view: View, slideOffset: Float) {}

    override fun onStateChanged(view: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            // When the sheet is locked the drag goes on; otherwise it is sent to state 6, which is
            // BottomSheetBehavior's half-expanded state.
            if (!fragment.sheetLocked) fragment.getBotSlideViewModel().sheetBehavior?.setState(6)
        }
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            fragment.getPostMapViewModel().notiTrigger.setValue("noti")
            fragment.getPostMapViewModel().showProgress.setValue(true)
        }
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            // The stored collapse action sets the sheet back to state 6 whenever it is invoked.
            fragment.postsViewModel.collapseAction = {
                fragment.getBotSlideViewModel().sheetBehavior?.setState(6)
            }
            // A sheetState of 0 opens the grid and 1 opens the list; any other value changes
            // nothing on expansion.
            if (fragment.getBotSlideViewModel().sheetState.value == 0) {
                // A default keyword is set only when none exists. For example, a post count of 12
                // gives "Posting on 12 post maps".
                if (fragment.postsViewModel.keyword.isNullOrEmpty()) fragment.postsViewModel.keyword = "Posting on " + fragment.getBotSlideViewModel().postCount.value.toString() + " post maps"
                fragment.getMainViewModel().uiStateLive.setValue(ReportType.MAP_POST_GRID)
            } else if (fragment.getBotSlideViewModel().sheetState.value == 1) {
                // In list mode the view model gets an action that removes a given post from
                // postsOnMap.
                fragment.getBotSlideViewModel().removePostAction = { post ->
                    fragment.getBotSlideViewModel().postsOnMap.remove(post)
                }
                if (fragment.postsViewModel.keyword.isNullOrEmpty()) fragment.postsViewModel.keyword = "Posting on " + fragment.getBotSlideViewModel().postCount.value.toString() + " post maps"
                fragment.getMainViewModel().uiStateLive.setValue(ReportType.MAP_POST_LIST)
            }
        }
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            fragment.getPostMapViewModel().showProgress.setValue(true)
        }
        if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            // The peek height follows the sheet mode: the expanded height for list mode, the
            // collapsed height for grid mode, and no change otherwise.
            if (fragment.getBotSlideViewModel().sheetState.value == 1) {
                fragment.getBotSlideViewModel().sheetBehavior?.setPeekHeight(fragment.getBotSlideViewModel().expandedPeekHeight)
            } else if (fragment.getBotSlideViewModel().sheetState.value == 0) {
                fragment.getBotSlideViewModel().sheetBehavior?.setPeekHeight(fragment.getBotSlideViewModel().collapsedPeekHeight)
            }
        }
        if (fragment.sheetLocked) {
            when (newState) {

            }
        }
    }
}
