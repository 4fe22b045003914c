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
                fragment.filterState?.let {
                    it.selectedItems.clear()
                }
                fragment.filterState?.let {
                    it.position = viewHolder.bindingAdapterPosition
                }

                fragment.filterState?.let { filterState->
                    fragment.postsViewModel.items?.let {
                        filterState.selectedItems.addAll(it)
                    }
                }

                (fragment.mapViewModelProvider.value as ViewModelMap).selectedPost = item
                (fragment.mapViewModelProvider.value as ViewModelMap).countryLive.value = "zoom"
            }
            2->{

                val fragment = target as UserSearchFragment
                val item = holder as User
                val viewHolder = payload as UserSearchFragment.UserAdapter.UserViewHolder

                PridatecApplication.hideKeyboard(fragment.binding.editSearch)
                fragment.userViewModel.currentUser = item
                (fragment.mainViewModel.value as ViewModelMain).uiStateLive.value = ReportType.USER_PROFILE
            }
            3->{

                val item = target as UserLocalResp
                val fragment = holder as UserLocationFragment
                val viewHolder = payload as UserLocationFragment.LocationAdapter.LocationViewHolder

                item.isLocal = !item.isLocal;
               fragment.adapter?.notifyItemChanged(viewHolder.bindingAdapterPosition)
            }
            4->{
                val fragment = target as UserPostsFragment
                val viewHolder = holder as UserPostsFragment.PostAdapter.PostViewHolder
                val item = payload as PostItem
                fragment.filterState?.let {
                    it.selectedItems.clear()
                }
                fragment.filterState?.let {
                    it.position = viewHolder.bindingAdapterPosition
                }

                fragment.filterState?.let { filterState->
                    fragment.postsViewModel.items?.let {
                        filterState.selectedItems.addAll(it)
                    }
                }

                (fragment.mapViewModelLazy.value as ViewModelMap).selectedPost = item
                (fragment.mapViewModelLazy.value as ViewModelMap).countryLive.value = "zoom"
            }
            else->{

                val item = target as PostItem
                val viewHolder = holder as UserFeedFragment.PostAdapter.PostViewHolder
                val adapter = payload as UserFeedFragment.PostAdapter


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
