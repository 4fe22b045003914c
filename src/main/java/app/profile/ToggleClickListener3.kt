/*
 * Handles two kinds of click on the profile screen, chosen by mode. Mode 0 toggles the expandable
 * content, either hiding the content, expand area and footer or showing them at full height. Any
 * other mode with posts present resets map and main view model state, collapses the bottom sheet,
 * saves filter type 1, switches to the home tab and requests the user's posts. With no posts, it
 * only shows a toast.
 */
package app.profile

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.travel.post.HomeTab
import app.travel.post.MapMode
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.RetrofitApi
import callback.ProfilePostsCallback

class ToggleClickListener3(val fragment: ProfileFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // The visibility of contentView is the toggle state: visible means expanded, so
                // this click collapses it.
                if (fragment.binding.contentView.visibility == View.VISIBLE) {
                    fragment.binding.toggleText.text = "View more"
                    fragment.binding.expandArea.visibility = View.GONE
                    fragment.binding.contentView.visibility = View.GONE
                    fragment.binding.footer.root.visibility = View.GONE
                } else {
                    fragment.binding.expandArea.visibility = View.VISIBLE
                    // A large max height keeps the expanded area from being clipped.
                    fragment.binding.expandArea.setMaxHeight(10000)
                    fragment.binding.toggleText.text = "fold"
                    fragment.binding.contentView.visibility = View.VISIBLE
                    // The cast requires contentView to sit in a ConstraintLayout. Reassigning the
                    // params and calling requestLayout makes the view re-measure to its content.
                    val layoutParams = fragment.binding.contentView.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.contentView.layoutParams = layoutParams
                    fragment.binding.contentView.isNestedScrollingEnabled = true
                    fragment.binding.contentView.requestLayout()
                    fragment.binding.footer.root.visibility = View.VISIBLE
                }
            }
            else -> {
                val posts = fragment.posts
                // An empty list leaves all state unchanged and sends no request.
                if (posts.size > 0) {
                    val mapVM = fragment.mapViewModelLazy.value
                    mapVM.isLoadingRegions = true
                    mapVM.isFirstLoad = false
                    fragment.mainViewModel
                        .also {
                            it.lastLoginTime = 0L
                    }
                    (fragment.botSlideViewModel.bottomSheet)?.apply {
                        state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
                    }
                    mapVM.cityLive.value = "clear"
                    // Mode 0 opens the preferences in private mode, and apply writes FILTER_TYPE
                    // asynchronously.
                    val cur = PridatecApplication.getInstance().getSharedPreferences("pridatec", 0)
                    cur.edit().putInt("FILTER_TYPE", 1).apply()
                    fragment.mainViewModel.currentTab = MapMode.MY_PROFILE
                    fragment.mainViewModel.messageLive.value = ""
                    fragment.botSlideViewModel
                    fragment.mainViewModel.tabLive.value = HomeTab.HOME
                    fragment.botSlideViewModel.sheetState.value = 1
                    // The request sends the last sync time, 0, and the number of posts held. The
                    // last argument is 8L when useLargePages is true and 1L otherwise, and the
                    // response goes to ProfilePostsCallback with 12.
                    RetrofitApi.postService.getMyPost(fragment.mainViewModel.lastSyncTime, 0, posts.size, if (fragment.useLargePages) 8L else 1L).enqueue(ProfilePostsCallback(fragment, 12))
                } else {
                    Toast.makeText(fragment.context, "There is no post to show", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
