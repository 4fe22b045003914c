/*
 * Click listener shared by several screens, where kind picks a branch and target is cast to that
 * branch's screen type. A mismatched pair throws ClassCastException only when the view is clicked.
 * Most branches forward to the screen. Kind 7 checks a name before uploading or saving, kind 9
 * asks the server for a phone code, and kind 19 switches the home map to one user's posts through
 * several view models. A kind with no branch makes the click do nothing.
 */
package app.mapgrid

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.leader.MainTabsFragment
import app.leader.UserListFragment
import app.login.LoginFragment
import app.login.PhoneVerificationFragment
import app.login.UrlLoadListener
import app.profile.UserProfileFragment2
import app.travel.post.HomeTab
import app.travel.post.MapMode
import app.travel.post.ReportType
import app.ui.ImageUploadTask
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.ReqPhoneAuthParam
import com.pridatec.travel.ui.login.AcvResetPwd
import com.pridatec.travel.ui.login.ProfileEditFragment
import com.pridatec.travel.ui.newpost.GalleryFragment
import com.pridatec.travel.util.SpinnerAdvance
import com.pridatec.travel.viewmodel.ViewModelMain
import app.feed.WebViewFragment
import app.feed2.UserSearchFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Click hub of several screens; [kind] picks the screen and the action. */
class ClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as ActionSheetFragment).listener?.onPrimaryAction()
            1 -> (target as PostDetailFragment).loadGemPoints(100)
            5 -> (target as MainTabsFragment).activity?.onBackPressed()
            6 -> {
                // Flips the view's selected state on every click, before the search handler runs.
                view.isSelected = !view.isSelected
                UserListFragment.onSearchClicked(target as UserListFragment)
            }
            7 -> {
                val fragment = target as ProfileEditFragment
                val name = fragment.binding.editName.text.toString()
                // Only ASCII letters, digits, dot, comma and underscore pass. "jo_smith.1" passes,
                // while "jo smith" fails on the space. An empty name is rejected separately,
                // because the pattern's * alone would accept it.
                if (name.isEmpty() || !Regex("^[a-zA-Z0-9.,_]*$").matches(name)) {
                    Toast.makeText(fragment.requireContext(), "Please check your name.", Toast.LENGTH_SHORT).show()
                    return
                }
                val avatar = fragment.avatarFile
                // A picked avatar file that exists is first uploaded on a new thread, with
                // UrlLoadListener receiving the result. Otherwise the profile is saved at once.
                if (avatar != null && avatar.exists()) Thread(ImageUploadTask(avatar.path, "profile", UrlLoadListener(fragment))).start()
                else fragment.updateProfile()
            }
            8 -> {
                val fragment = target as LoginFragment
                fragment.startActivity(Intent(fragment.requireContext(), AcvResetPwd::class.java))
            }
            9 -> {
                val fragment = target as PhoneVerificationFragment
                val phone = fragment.binding.countryPicker.fullNumberWithPlus
                RetrofitApi.userService.reqAuthPhone(ReqPhoneAuthParam(phone)).enqueue(object : Callback<com.pridatec.travel.api.resp.ReqPhoneAuthResp> {
                    override fun onResponse(call: Call<com.pridatec.travel.api.resp.ReqPhoneAuthResp>, response: Response<com.pridatec.travel.api.resp.ReqPhoneAuthResp>) {
                        // The reply can arrive after the screen is gone, and requireContext would
                        // then throw IllegalStateException.
                        if (!fragment.isAdded) return
                        if (response.isSuccessful) fragment.binding.pinInput.visibility = View.VISIBLE
                        else Toast.makeText(fragment.requireContext(), "Failed to send the code.", Toast.LENGTH_SHORT).show()
                    }

                    override fun onFailure(call: Call<com.pridatec.travel.api.resp.ReqPhoneAuthResp>, t: Throwable) {
                        if (!fragment.isAdded) return
                        Toast.makeText(fragment.requireContext(), "Failed to send the code.", Toast.LENGTH_SHORT).show()
                    }
                })
            }
            10 -> ((target as WebViewFragment).binding.fourth as WebView).reload()
            11 -> (target as GalleryFragment).listener?.onClose()
            14 -> {
                val fragment = target as UserSearchFragment
                ViewModelProvider(fragment.requireActivity())[ViewModelMain::class.java].uiStateLive.value = ReportType.MY_PROFILE
            }
            19 -> {
                val fragment = target as UserProfileFragment2
                val main = fragment.mainViewModel
                main.currentTab = MapMode.USER_POSTS
                // Stores the shown user's id in lastLoginTime, or 0 when no user is loaded.
                main.lastLoginTime = fragment.userViewModel.user?.id ?: 0L
                // Writes FILTER_TYPE 1 to the private preferences file, since mode 0 is
                // MODE_PRIVATE. apply writes to disk in the background.
                PridatecApplication.getInstance().getSharedPreferences("pridatec", 0).edit().putInt("FILTER_TYPE", 1).apply()
                main.tabLive.value = HomeTab.HOME
                fragment.mapViewModel.regionCodeLive.value = "requestPostPerModeZoom"
                // The screens over the map (this profile and what opened it) close onto it.
                main.actionLive.value = ""
            }
            20 -> {
                val spinner = target as SpinnerAdvance
                // The drop-down is anchored to the spinner before every show, so it opens at the
                // spinner.
                spinner.dropDown.anchorView = spinner
                spinner.dropDown.show()
            }
        }
    }
}
