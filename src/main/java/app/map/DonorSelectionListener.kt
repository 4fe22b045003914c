/*
 * Handles taps on posts in the sponsor post list. A short tap stores the post as the sponsor post
 * and switches the shared UI state to the donated-users view. A long tap sets the sheet to state 4
 * and opens AcvEditPost for a result.
 */
package app.map

import android.content.Intent
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.newpost.AcvEditPost
import app.mapgrid.MapPostFragment
import app.travel.post.ReportType

class DonorSelectionListener(private val fragment: MapFragment) : MapPostFragment.PostListener {
    override fun onPostClick(post: PostItem) {
        // The sponsor state is cleared before the new post is stored, so nothing from an earlier
        // selection carries over.
        fragment.sponsorViewModel.value.clearState()
        fragment.sponsorViewModel.value.sponsorPost = post
        fragment.getMainViewModel().uiStateLive.setValue(ReportType.DONATED_USERS)
    }

    override fun onPostLongClick(post: PostItem) {
        fragment.getBotSlideViewModel().sheetBehavior?.setState(4)
        val intent = Intent(fragment.requireContext(), AcvEditPost::class.java)
        intent.putExtra("POST", post)
        fragment.launchForResult(10, intent)
    }
}
