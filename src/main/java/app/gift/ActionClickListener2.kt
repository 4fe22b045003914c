/*
 * Handles taps from several list screens, choosing the action by the integer event code and
 * casting the three untyped constructor arguments to the types that code expects. Code 0 toggles a
 * country in a picker. Codes 1 and 4 pass the tapped post and a copy of the post list to shared
 * view models for a map zoom. Code 2 opens a searched user's profile, code 3 toggles a location's
 * local flag, and any other code sends a like. Target, holder and payload swap roles between
 * codes, so arguments in the wrong order fail with ClassCastException when the row is tapped.
 */
package app.gift

import android.view.View
import app.travel.post.ReportType
import app.feed.PostListFragment
import app.profile.UserLocationFragment
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.api.model.LikeRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.resp.UserLocalResp
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.gems.CountryPickerFragment
import com.pridatec.travel.ui.newpost.UserSearchFragment
import com.pridatec.travel.ui.user.UserFeedFragment
import com.pridatec.travel.ui.user.UserPostsFragment
import com.pridatec.travel.ui.user.LikeSelectedCallback
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap

class ActionClickListener2(val target: Any?, val holder: Any?, val payload: Any?, val event:Int) : View.OnClickListener {

    override fun onClick(view: View) {

        when(event){

            0->{

                val item = target as CountryItem
                val adapter = holder as CountryPickerFragment.CountryAdapter
                val viewHolder = payload as CountryPickerFragment.CountryAdapter.CountryViewHolder


                // Row 0 is kept opposite to the rest. Checking any row clears row 0, and
                // unchecking a row when none stays checked turns row 0 back on. Example: with only
                // row 3 checked, tapping row 3 unchecks it, any() finds nothing, and row 0 is
                // checked again.
                item.isChecked = !item.isChecked;
                if (item.isChecked){
                    adapter.countries.get(0).isChecked = false
                    adapter.notifyItemChanged(0)
                } else {
                    val checkState = adapter.countries.any { it.isChecked }
                    if (!checkState) {
                        adapter.countries.get(0).isChecked = true
                        adapter.notifyItemChanged(0)
                    }
                }
                adapter.notifyItemChanged(viewHolder.bindingAdapterPosition)
            }
            1->{

                val fragment = target as PostListFragment
                val viewHolder = holder as PostListFragment.PostAdapter.PostViewHolder
                val item = payload as PostItem
                // The list is cleared before it is refilled, so repeated taps replace it rather
                // than append to it. currPos holds the tapped row's adapter position next to the
                // copied posts.
                fragment.botSlideViewModel.let {
                    it.postList.clear()
                }
                fragment.botSlideViewModel.let {
                    it.currPos = viewHolder.bindingAdapterPosition
                }

                fragment.botSlideViewModel.let { filterState->
                    fragment.postsViewModel.posts.let {
                        filterState.postList.addAll(it)
                    }
                }

                // selectedPost is set before "zoom" is posted, so the post is already in place
                // when countryLive changes.
                fragment.mapViewModel.selectedPost = item
                fragment.mapViewModel.countryLive.value = "zoom"
            }
            2->{

                val fragment = target as UserSearchFragment
                val item = holder as User
                val viewHolder = payload as UserSearchFragment.UserAdapter.UserViewHolder

                // The keyboard is hidden before the main UI state switches to the profile of the
                // chosen user.
                PridatecApplication.hideKeyboard(fragment.binding.editSearch)
                fragment.userViewModel.currentUser = item
                fragment.mainViewModel.uiStateLive.value = ReportType.USER_PROFILE
            }
            3->{

                val item = target as UserLocalResp
                val fragment = holder as UserLocationFragment
                val viewHolder = payload as UserLocationFragment.LocationAdapter.ViewHolder

                // Only the flag and that one row change here; no request is sent.
                item.isLocal = !item.isLocal;
               fragment.adapter?.notifyItemChanged(viewHolder.bindingAdapterPosition)
            }
            4->{
                val fragment = target as UserPostsFragment
                val viewHolder = holder as UserPostsFragment.PostAdapter.PostViewHolder
                val item = payload as PostItem
                fragment.botSlideViewModel.let {
                    it.postList.clear()
                }
                fragment.botSlideViewModel.let {
                    it.currPos = viewHolder.bindingAdapterPosition
                }

                fragment.botSlideViewModel.let { filterState->
                    fragment.postsViewModel.posts.let {
                        filterState.postList.addAll(it)
                    }
                }

                (fragment.mapViewModelLazy.value as ViewModelMap).selectedPost = item
                (fragment.mapViewModelLazy.value as ViewModelMap).countryLive.value = "zoom"
            }
            else->{

                val item = target as PostItem
                val viewHolder = holder as UserFeedFragment.UserPostAdapter.PostViewHolder
                val adapter = payload as UserFeedFragment.UserPostAdapter


               // A request is sent only for a post that is not yet liked, so the body always
               // carries true, and tapping a liked post does nothing. The button is disabled
               // before queuing, so further taps can't enqueue duplicates while
               // LikeSelectedCallback waits.
               if (!item.isLike) {
                    viewHolder.likeButton.isEnabled = false
                    val likeRequest = LikeRequest(!item.isLike)
                    Api<PostService>().create(PostService::class.java, true).setLike(item.id, likeRequest).enqueue(
                        LikeSelectedCallback(item, viewHolder, adapter)
                    )
                }
            }
        }
    }
}
