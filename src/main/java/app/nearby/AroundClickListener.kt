/*
 * Runs the click action for many unrelated screens from one View.OnClickListener class. The
 * constructor pairs a target object with an integer kind, and onClick casts target to the class
 * that kind expects before running that branch. Most branches act only on the target: they go
 * back, toggle the tapped view's selection, or update fields and view-model LiveData. A few start
 * asynchronous work: a Retrofit gem-points call, a recommended-users request, a CameraX capture
 * and an RxJava password change. The listener keeps no state beyond the two constructor values, so
 * each kind must be paired with a target of the matching class.
 */
package app.nearby

import androidx.camera.core.ImageCapture
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.callbacks2.TaskRunner
import security.PasswordHasher
import app.feed.HomeFragment
import app.feed.RecUsersCallback
import app.feed2.FeedFragment
import app.feed2.SearchFragment
import app.gift.GiftFragment
import app.leader.UserListFragment
import app.login.LoginFragment2
import app.map.MapFilterFragment
import app.map.RegionListFragment
import app.map.ResultDispatcher
import app.profile.MapPostGridFragment
import app.profile.PostDetailFragment
import app.profile.ProfileFragment
import app.profile.UserProfileFragment
import app.profile.UserProfileFragment2
import app.report.ReportUserFragment
import app.travel.post.ApiErrorOrResultCallback
import app.travel.post.ApiSimpleResultCallback
import app.travel.post.LoginScreen
import app.travel.post.ReportType
import com.isseiaoki.simplecropview.CropImageView
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.ChangePwdParam
import com.pridatec.travel.api.service.GiftService
import com.pridatec.travel.ui.AcvFeedback
import com.pridatec.travel.ui.gems.GiftDetailFragment
import com.pridatec.travel.ui.gems.GiftInfoFragment
import com.pridatec.travel.ui.gems.GiftRedeemCallback
import com.pridatec.travel.ui.gems.GiftShopFragment
import com.pridatec.travel.ui.newpost.CameraFragment
import com.pridatec.travel.ui.newpost.LocationPickerFragment
import com.pridatec.travel.ui.newpost.PhotoCropFragment
import com.pridatec.travel.ui.newpost.PostCategoryFragment
import com.pridatec.travel.ui.newpost.TagUsersFragment
import com.pridatec.travel.ui.user.AcvChangePwd
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

// Click handler shared by several screens; kind selects the action run on target.
class AroundClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * A kind paired with the wrong target class throws ClassCastException at the cast. Kinds 4, 6,
     * 8, 10 and 12 dereference view with !!, so those kinds must only be attached as real click
     * listeners with a non-null view.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> { // CategoryTapListener — back
                val f = target as NearbyFragment
                f.activity?.onBackPressed()
            }
            1 -> { // GiftFragment — back
                val f = target as GiftFragment
                f.activity?.onBackPressed()
            }
            2 -> { // GiftInfoFragment — notify listener
                val f = target as GiftInfoFragment
                f.listener?.onClick()
            }
            3 -> { // GiftDetailFragment — redeem
                val f = target as GiftDetailFragment
                val gift = f.gift
                // A null gift makes the click do nothing. A gift whose quantity is 0 or less shows
                // the no_item_to_redeem message and sends no request.
                if (gift != null) {
                    if (gift.quantity > 0) {
                        val user = PridatecApplication.AppHelper.user
                        // With no logged-in user the click is ignored. Otherwise gem points are
                        // requested for user.user.id, and GiftRedeemCallback, built with this
                        // fragment, handles the reply asynchronously.
                        if (user != null) {
                            val service = Api<GiftService>().create(
                                GiftService::class.java, true)
                            service.getUserGemPoints(user.user.id)
                                .enqueue(GiftRedeemCallback(f))
                        }
                    } else {
                        f.showMessage(R.string.no_item_to_redeem)
                    }
                }
            }
            4 -> { // MapFilterFragment — select filter
                val f = target as MapFilterFragment
                // The other sort options are reset first, so only the tapped view is left selected
                // before filterType is set to 1.
                f.resetSortSelection()
                view!!.isSelected = true
                f.filterType = 1
            }
            5 -> { // RegionListFragment — back
                val f = target as RegionListFragment
                f.activity?.onBackPressed()
            }
            6 -> { // UserListFragment — toggle
                val f = target as UserListFragment
                // The tapped view's selection is flipped before onSearchClicked runs, so the call
                // happens after the state changes.
                view!!.isSelected = !view.isSelected
                UserListFragment.onSearchClicked(f)
            }
            7 -> { // LoginFragment2 — login screen
                val f = target as LoginFragment2
                val vm = f.viewModel
                // Assigning to the LiveData value uses setValue, which must run on the main
                // thread. A click handler runs there.
                vm.checkExistsLive.value = LoginScreen.LOGIN
            }
            8 -> { // HomeFragment — recommended users
                val f = target as HomeFragment
                // Clearing the list and notifying the adapter empties the visible rows before the
                // new request answers. The recommended-users header and list are then shown and
                // the posts list is hidden.
                f.users.clear()
                f.userAdapter.notifyDataSetChanged()
                f.binding.recUsersHeader.visibility = View.VISIBLE
                f.binding.recUsersList.visibility = View.VISIBLE
                f.binding.postsList.visibility = View.GONE
                f.hasHeader = true
                f.recentMode = false
                f.setPostsVisible(false)
                f.clearCategorySelection()
                view!!.isSelected = true
                // The cursor is stored as the Long 126 and sent as the Int 126, together with 0
                // and 30. RecUsersCallback receives 0 and the fragment.
                f.postCursor = 126L
                RetrofitApi.userService.getRecUsers(
                    f.postCursor.toInt(),
                    0,
                    30).enqueue(RecUsersCallback(0, f))
                // enqueue returns at once, so categories start loading while the recommended-users
                // request is still pending.
                HomeFragment.loadCategories(f)
            }
            9 -> { // CameraFragment — 拍照
                val f = target as CameraFragment
                // If the fragment has no ImageCapture, the click returns here and no file is
                // created.
                val imageCapture = f.imageCapture ?: return
                // The name comes from the click time with a millisecond pattern in Locale.US. This
                // gives names of the form year-month-day-hour-minute-second-millis.jpg inside
                // outputDirectory.
                val photoFile = File(
                    f.outputDirectory,
                    SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS",
                        Locale.US).format(System.currentTimeMillis()) + ".jpg")
                // Missing parent directories are created so the capture has somewhere to write the
                // file.
                if (!photoFile.parentFile!!.exists()) {
                    photoFile.parentFile!!.mkdirs()
                }
                // The target file is stored on the fragment before the capture starts.
                f.photoFile = photoFile
                val metadata = ImageCapture.Metadata()
                // mirrored when lensFacing is 0
                metadata.isReversedHorizontal = f.lensFacing == 0
                val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                    .setMetadata(metadata).build()
                // takePicture returns at once. The saved-image or error result arrives later on
                // captureCallback, run by the fragment's mainExecutor.
                imageCapture.takePicture(outputOptions,
                    f.mainExecutor,
                    f.captureCallback)
                // A zero delay still posts TaskRunner(f, 6) to the view's message queue. It
                // therefore runs after this click returns, not after the capture finishes.
                f.viewFinder.postDelayed(
                    TaskRunner(f, 6),
                    0L)
            }
            10 -> { // PhotoCropFragment — free crop mode
                val f = target as PhotoCropFragment
                // Resetting first leaves only this button selected. The crop frame is then made
                // free-form and starts at 0.9 scale.
                f.resetSelection()
                view!!.isSelected = true
                f.binding.cropImageView.setCropMode(
                    CropImageView.CropMode.FREE)
                f.binding.cropImageView.setInitialFrameScale(0.9f)
            }
            11 -> { // PostCategoryFragment — back
                val f = target as PostCategoryFragment
                f.post?.onBackPressed()
            }
            12 -> { // LocationPickerFragment — toggle
                val f = target as LocationPickerFragment
                // The new selection state is copied to the post's locationOptionSelected. When
                // post is null, only the view changes.
                view!!.isSelected = !view.isSelected
                f.post?.locationOptionSelected = view.isSelected
            }
            13 -> { // TagUsersFragment — confirm
                val f = target as TagUsersFragment
                // The draft's tagged users are replaced with the current selection, not merged
                // with it.
                f.postDraft?.taggedUsers?.clear()
                f.postDraft?.taggedUsers?.addAll(f.selectedUsers)
                if (f.postDraft != null) {
                    val builder = StringBuilder()
                    if (f.postDraft != null &&
                        f.postDraft!!.taggedUsers != null) {
                        // Each id is followed by a comma. For example, ids 5 and 9 give "5,9," and
                        // an empty list gives an empty string.
                        for (user in f.postDraft!!.taggedUsers!!) {
                            builder.append(
                                user.id.toString() + ",")
                        }
                    }
                    f.postDraft!!.taggedUserIds = builder.toString()
                }
                // The callback is notified before back navigation through the draft's
                // onBackPressed.
                f.callback?.onSelectionChanged()
                f.postDraft?.onBackPressed()
            }
            14 -> { // ReportUserFragment — back
                val f = target as ReportUserFragment
                f.activity?.onBackPressed()
            }
            15 -> { // FeedFragment — back
                val f = target as FeedFragment
                f.activity?.onBackPressed()
            }
            16 -> { // SearchFragment — back
                val f = target as SearchFragment
                // The keyboard is hidden before leaving, so it does not stay open over the
                // previous screen.
                PridatecApplication.AppHelper.hideKeyboard(f.binding.editSearch)
                f.activity?.onBackPressed()
            }
            17 -> { // AcvChangePwd — 修改密碼
                val f = target as AcvChangePwd
                val changePwdParam = ChangePwdParam()
                val password = f.binding.editCurrentPwd.text.toString()
                val newPassword = f.binding.editNewPwd.text.toString()
                val confirmPassword = f.binding.editConfirmPwd.text.toString()
                // The checks run in order: current password empty, new password empty, then
                // confirmation mismatch. Only input that passes all three sends a request, and the
                // confirmation must equal the new password exactly.
                if (password.isEmpty()) {
                    Toast.makeText(f, "Enter your current password",
                        Toast.LENGTH_SHORT).show()
                } else if (newPassword.isEmpty()) {
                    Toast.makeText(f, "Enter your new password",
                        Toast.LENGTH_SHORT).show()
                } else if (newPassword == confirmPassword) {
                    // Both passwords are hashed before they are put in the request. The !! throws
                    // if PasswordHasher.hash returns null.
                    changePwdParam.oldPassword =
                        PasswordHasher.hash(password)!!
                    changePwdParam.password =
                        PasswordHasher.hash(newPassword)!!
                    // lazyOf wraps the view model, which is already evaluated, so obs.value is
                    // simply f.viewModel.
                    val obs = lazyOf(f.viewModel)
                    // Observers owned by f are removed before the new one is added. Without this,
                    // repeated clicks would stack ResultDispatcher observers and deliver each
                    // result more than once.
                    obs.value.changePwdResult.removeObservers(f)
                    obs.value.changePwdResult.observe(f,
                        Observer(ResultDispatcher(f, 6)))
                    val value = obs.value
                    val request = value.userApi.changePwd(changePwdParam)
                    val live = value.changePwdResult
                    // The request is subscribed on the IO scheduler and observed on the main
                    // thread. Success and error both report into the same changePwdResult LiveData
                    // through the two callbacks, each built with 0.
                    val disposable = request.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ApiSimpleResultCallback(live, 0)::invoke,
                            ApiErrorOrResultCallback(live, 0)::invoke)
                    // The subscription is handed to the view model through addDisposable instead
                    // of being kept here.
                    value.addDisposable(disposable)
                } else {
                    Toast.makeText(f,
                        "Confirm your new password matches",
                        Toast.LENGTH_SHORT).show()
                }
            }
            18 -> { // PostDetailFragment — back
                val f = target as PostDetailFragment
                PridatecApplication.AppHelper.hideKeyboard(f.binding.editComment)
                // This branch pops the parent FragmentManager's back stack directly instead of
                // going through the activity's back press.
                f.parentFragmentManager.popBackStack()
            }
            19 -> { // MapPostGridFragment — back
                val f = target as MapPostGridFragment
                f.activity?.onBackPressed()
            }
            20 -> { // ProfileFragment — gift shop
                val f = target as ProfileFragment
                // add places the gift shop over the existing content in giftContainer instead of
                // replacing it. addToBackStack lets back remove it again. After the commit, the UI
                // state is set to GIFT.
                val gift = GiftShopFragment()
                val manager: FragmentManager = f.parentFragmentManager
                val transaction = manager.beginTransaction()
                transaction.add(R.id.giftContainer, gift, null)
                transaction.addToBackStack("")
                transaction.commit()
                f.mainViewModel.uiStateLive.value = app.travel.post.ReportType.GIFT
            }
            21 -> { // UserProfileFragment — feedback
                val f = target as UserProfileFragment
                // requireContext throws if the fragment is not attached when the click arrives.
                val context: Context = f.requireContext()
                f.startActivity(
                    Intent(
                        context,
                        AcvFeedback::class.java))
            }
            else -> { // UserProfileFragment2 — followings
                // Every kind outside 0 to 21 reaches this branch.
                val f = target as UserProfileFragment2
                val uProfile = f.userProfile
                // Without a loaded profile nothing happens. Otherwise the view model is reset and
                // filled from the profile, pageNo starts at 0, and the UI state switches to
                // MY_FOLLOWING.
                if (uProfile != null) {
                    f.userViewModel.reset()
                    f.userViewModel.currentUser = uProfile.user
                    f.userViewModel.pageSize = uProfile.followings
                    f.userViewModel.totalPages = uProfile.followers
                    f.userViewModel.pageNo = 0
                    f.mainViewModel.uiStateLive.setValue(
                        app.travel.post.ReportType.MY_FOLLOWING)
                }
            }
        }
    }
}
