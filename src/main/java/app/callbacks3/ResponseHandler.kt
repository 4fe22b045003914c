package app.callbacks3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.mapgrid.UserListFragment
import app.mapgrid.UserListUpdater
import app.travel.post.ReportType
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.VmResponseArray
import com.pridatec.travel.api.model.User
import com.pridatec.travel.viewmodel.ViewModelFactory
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser
import paging.ItemList

/**
 * Kind 2 (mapgrid.UserListFragment): a page of searched users fills the list. Other kinds: a loaded
 * user opens that user's profile.
 */
class ResponseHandler(val fragment: Fragment, val kind: Int) : Observer<Any?>, (Any?) -> Unit {
    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(result: Any?) {
        when (kind) {
            2 -> if (result is VmResponseArray.Success<*>) {
                @Suppress("UNCHECKED_CAST")
                UserListUpdater(fragment as UserListFragment).invoke(result.data as ItemList<User>)
            }
            else -> openUserProfile(fragment, result)
        }
    }

    companion object {
        /** A successful VmResponse<User>: the user view model is reset and given the user, then USER_PROFILE opens. */
        @JvmStatic
        fun openUserProfile(fragment: Fragment, result: Any?) {
            val user = (result as? VmResponse.Success<*>)?.data as? User ?: return
            val provider = ViewModelProvider(fragment.requireActivity(), ViewModelFactory)
            val userViewModel = provider[ViewModelUser::class.java]
            userViewModel.reset()
            userViewModel.currentUser = user
            provider[ViewModelMain::class.java].uiStateLive.value = ReportType.USER_PROFILE
        }
    }
}
