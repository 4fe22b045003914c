package app.callbacks3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.map.MapFilterFragment
import app.map.MapFragment
import app.map.ResultDispatcher
import app.nearby.NearbyUsersFragment
import app.profile.ProfileFragment
import app.callbacks3.ProfileFormFiller as UserLoadedHandler
import app.profile.UserProfileFragment
import app.travel.post.ReportType
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.resp.AppInfoResp
import com.pridatec.travel.api.resp.UserProfileResp
import com.pridatec.travel.ui.SplashActivity
import com.pridatec.travel.ui.user.MyPostsFragment
import com.pridatec.travel.ui.user.UserPostsFragment
import androidx.compose.runtime.MutableState
import ui.binding.FilterPanelBinding

/**
 * selector fixes the types of payload and result. Most branches return Unit; 9, 10 and the default
 * return their call's result.
 */
class CallbackDispatcher(val payload: Any?, val selector: Int) : (Any?) -> Any? {

  override fun invoke(result: Any?): Any? {
    return when (selector) {
      // A success runs the splash handler, and an error shows the unavailable dialog.
      0 -> { val activity = payload as SplashActivity
        (result as VmResponse<AppInfoResp>)
          .onSuccess(SplashInfoCallback(activity))
          .onError(SplashUnavailableDialog(activity))
        Unit }
      1 -> { val fragment = payload as NearbyUsersFragment
        val user = result as User
        // The reset comes before the new user is assigned, so no earlier user state survives.
        fragment.userViewModel.reset()
        fragment.userViewModel.currentUser = user
        fragment.mainViewModel.uiStateLive.value = ReportType.USER_PROFILE
        Unit }
      2 -> { val f = payload as MapFragment
        val visible = result as Boolean
        // true shows the category list; false uses GONE, which also removes it from layout.
        if (visible) {
          f.filterView?.let { (it.binding.categoryList as RecyclerView).setVisibility(View.VISIBLE) }
        } else {
          f.filterView?.let { (it.binding.categoryList as RecyclerView).setVisibility(View.GONE) }
        }
        Unit }
      3 -> { val fragment = payload as MapFilterFragment
        fragment.resetSortSelection()
        (fragment.binding.filterPanel as FilterPanelBinding).allCategories.setSelected(true)
        // The filter type goes back to 0 together with selecting all categories.
        fragment.filterType = 0
        Unit }
      4 -> { val state = payload as MutableState<String>
        val address = result as String
        state.value = address
        Unit }
      5 -> { val f = payload as UserPostsFragment
        (result as VmResponse<List<PostItem>>).onSuccess(ResultDispatcher(f, 7))
        Unit }
      6 -> { val f = payload as MyPostsFragment
        (result as VmResponse<List<PostItem>>).onSuccess(ResultDispatcher(f, 8))
        Unit }
      7 -> { val f = payload as ProfileFragment
        f.loadPosts(1)
        Unit }
      8 -> { val f = payload as UserProfileFragment
        (result as VmResponse<UserProfileResp>).onSuccess(UserLoadedHandler(f))
        Unit }
      /* left out: copies Compose internals
      9 -> { val owner = payload as E0.j_2
        val map = result as Map<*, *>
        m0.O_2(owner, map) }
      10 -> { val holder = payload as I0_2
        val list = result as MutableList<Any?>
        // When d() is null the list is untouched and false is returned; otherwise field a is added
        // and true returned.
        val bool = holder.d() != null
        if (!bool) {
          bool
        } else {
          val address = holder.d()!!
          list.add(address.a)
          true
        } }
      11 -> { val node = payload as a1.q_2
        val matrix = (result as N0.H_2).a
        D5.a_2.B(node).K(node, matrix)
        Unit }
      12 -> { val ref = payload as ra.t_2
        val it = result as r0.r_2
        // ref.a is cleared only for a non-empty string; an empty one leaves it unchanged.
        val bool = 0 < it.f.a.a.a.length
        if (bool) {
          ref.a = false
        }
        Unit }
      */
      9, 10, 11, 12 -> Unit
      else -> { val text = payload as CharSequence
        val it = result as IntRange
        text.subSequence(it) }
    }
  }
}
