/*
 * Handles clicks from many screens with one View.OnClickListener. The constructor pairs a target
 * object with a kind number; onClick casts the target to the class that kind expects and runs that
 * screen's action. The actions cover back navigation, dismissing dialogs, network requests,
 * sign-in, uploads, fragment swaps and camera capture. A target of the wrong class for its kind
 * throws ClassCastException at click time. Any kind not listed, including negatives and values
 * above 21, falls to the last branch as a UserProfileFragment2.
 */
package app.mapgrid

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.DispatchWrapper
import bus.EventBus
import app.country.CountrySearchFragment
import app.events.DialogEvent
import app.feed.HomeFragment
import app.feed.WebViewFragment
import app.leader.MainTabsFragment
import app.leader.UserListFragment as SecondTabFragment
import app.listeners.TaskRunnable
import app.login.AvatarUploadCallback
import app.login.LoginFragment
import app.login.SignupProfileFragment
import app.map.MapFragment
import app.map.RegionPickerFragment
import app.mapgrid.CountrySelectListener
import app.profile.FollowFragment
import app.profile.PostDetailFragment as ProfilePostFragment
import app.profile.UserProfileFragment
import app.profile.UserProfileFragment2
import app.report.CommentReportFragment
import app.travel.dispatch.LocaleUtils
import app.travel.post.ApiArrayErrorCallback
import app.travel.post.ApiErrorOrResultCallback
import app.ui.ImageUploadTask
import app.ui.comments.CommentFragment
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.LocalVisitParam
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.gems.AcvMyGems
import com.pridatec.travel.ui.gems.CountryPickerFragment
import com.pridatec.travel.ui.login.AcvLogin
import com.pridatec.travel.ui.main.ItemTab
import com.pridatec.travel.ui.newpost.GalleryFragment
import com.pridatec.travel.ui.newpost.LocationPickerFragment
import com.pridatec.travel.ui.newpost.UserSearchFragment
import com.pridatec.travel.ui.user.CameraFragment
import com.pridatec.travel.ui.user.UserFeedFragment
import com.pridatec.travel.viewmodel.ViewModelUser
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class ClickDispatcher(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val instance = target
        when (kind) {
            0 -> (instance as PostDetailFragment).loadGemPoints(50)
            1 -> {
                // Kind 1 opens the text of the URL field with an ACTION_VIEW intent; if no
                // installed app handles the parsed URI, startActivity throws
                // ActivityNotFoundException.
                val uri: Uri = Uri.parse(
                    (instance as AcvMyGems).binding.urlText.text.toString()
                )
                val intent = Intent("android.intent.action.VIEW", uri)
                instance.startActivity(intent)
            }
            // Kinds 2, 4, 21 and the fallback branch press back on the host activity; a detached
            // fragment has a null activity, so the click does nothing.
            2 -> (instance as CountryPickerFragment).activity?.onBackPressed()
            3 -> {
                val value = instance as MapFragment
                // Kind 3 records a visit for the device country: from API 24 it reads the
                // configuration's locale list through LocaleUtils.firstLocale, and below that it
                // uses the older single locale field.
                val country = if (Build.VERSION.SDK_INT >= 24) {
                    LocaleUtils.firstLocale(
                        value.requireContext().resources.configuration.locales
                    ).country
                } else {
                    value.requireContext().resources.configuration.locale.country
                }
                val param = LocalVisitParam(country)
                val vm = value.viewModelLazy.value as ViewModelUser
                val request = vm.repository.postUserVisit(param)
                val visitData = vm.userVisitData
                // The request runs on the RxJava io scheduler and delivers on the main thread;
                // success and error both go to callbacks built around the view model's
                // userVisitData, with kinds 1 and 0.
                val disposable = request.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                        ApiErrorOrResultCallback(visitData, 1)::invoke,
                        ApiArrayErrorCallback(visitData, 0)::invoke
                    )
                vm.addDisposable(disposable)
                // The dialog event is emitted at once, before the visit request finishes, and only
                // when EventBus.subject is non-null.
                val event = DialogEvent()
                EventBus.subject?.onNext(event)
            }
            4 -> (instance as RegionPickerFragment).activity?.onBackPressed()
            5 -> { // MainTabsFragment
                // Kind 5 marks the first tab selected and the second unselected, then puts a new
                // UserListFragment, imported as SecondTabFragment, into the child fragment
                // manager.
                val tabsInstance = instance as MainTabsFragment
                (tabsInstance.binding.firstTab as ItemTab).setSelected(true)
                (tabsInstance.binding.secondTab as ItemTab).setSelected(false)
                val newFragment = SecondTabFragment()
                val fragmentManger = tabsInstance.childFragmentManager
                val transaction = fragmentManger.beginTransaction()
                transaction.replace(2131296713, newFragment, null)
                // commitAllowingStateLoss lets the swap go through after the state was saved, but
                // the change can be lost if that state is restored.
                transaction.commitAllowingStateLoss()
            }
            6 -> { // SecondTabFragment
                val secondTabFragment = instance as SecondTabFragment
                view.setSelected(!view.isSelected())
                SecondTabFragment.onSearchClicked(secondTabFragment)
            }
            7 -> {
                // Kind 7 starts sign-in only when the host is an AcvLogin with a sign-in client;
                // the result returns to that activity under signInRequestCode.
                val login = (instance as LoginFragment).activity as AcvLogin?
                if (login != null) {
                    val intent = login.googleSignInClient?.signInIntent
                    if (intent != null) {
                        login.startActivityForResult(intent, login.signInRequestCode)
                    }
                }
            }
            8 -> { // SignupProfileFragment
                val signupFragment = instance as SignupProfileFragment
                // Kind 8 stores the phone first; a null Editable becomes an empty string, which
                // leads to the toast branch.
                signupFragment.phone =
                    signupFragment.binding.phoneInput.text?.toString() ?: ""
                if (signupFragment.phone != null && signupFragment.phone?.isNotEmpty() == true) {
                    // With a phone number, exactly one path follows: an existing profilePhotoFile
                    // is uploaded, else an existing avatarFile goes through uploadAvatar, else
                    // signUp runs with no image.
                    signupFragment.progressDialog().show()
                    if (signupFragment.profilePhotoFile != null && signupFragment.profilePhotoFile?.exists() == true) {
                        signupFragment.requireContext()
                        val callback = AvatarUploadCallback(signupFragment)
                        val filePath = signupFragment.profilePhotoFile!!.absolutePath
                        if (filePath == null) {
                            callback.onFailed()
                        } else {
                            // The upload runs on its own Thread so the click handler returns at
                            // once; AvatarUploadCallback gets the outcome.
                            Thread(
                                ImageUploadTask(
                                    filePath,
                                    "pridatec/users/",
                                    callback
                                )
                            ).start()
                        }
                    } else if (signupFragment.avatarFile != null && signupFragment.avatarFile?.exists() == true)
                        signupFragment.uploadAvatar()
                    else signupFragment.signUp()
                } else {
                    Toast.makeText(
                        signupFragment.requireContext(),
                        signupFragment.getString(R.string.apps_guide_images_text_11),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            9 -> (instance as WebViewFragment).dismissAllowingStateLoss()
            10 -> { // HomeFragment
                val homeFragment = instance as HomeFragment
                // Kind 10 switches the home feed to recent mode: only the clicked view stays
                // selected, the cursor and feed offset go back to 0, and the three headers and the
                // empty view are set to GONE.
                homeFragment.clearCategorySelection()
                view.setSelected(true)
                homeFragment.recentMode = true
                homeFragment.recentCursor = 0L
                homeFragment.mainViewModel.feedOffset = 0L
                homeFragment.binding.recentHeader.setVisibility(8)
                homeFragment.binding.postsEmptyView.setVisibility(8)
                homeFragment.binding.categoryHeader.setVisibility(8)
                homeFragment.hasHeader = false
                homeFragment.setPostsVisible(true)
                // The posts are cleared and the adapter is told before loadRecentPosts(0) starts,
                // so the feed restarts from the first page on an empty list.
                homeFragment.posts.clear()
                homeFragment.postAdapter.notifyDataSetChanged()
                homeFragment.loadRecentPosts(0)
            }
            11 -> {
                val listener = (instance as GalleryFragment).listener
                if (listener != null)
                    listener.onOpen()
            }
            12 -> (instance as LocationPickerFragment).searchLocation(instance.binding.searchInput.text.toString())
            13 -> {
                val userFragment = instance as UserSearchFragment
                // Kind 13 searches only when the field has text, and it sends the trimmed text, so
                // "  tokyo " is sent as "tokyo".
                if (userFragment.binding.searchInput.text.length > 0)
                    userFragment.search(userFragment.binding.searchInput.text.trim().toString())
            }
            14 -> { // CommentReportFragment
                val fragment = instance as CommentReportFragment
                // Kind 14 hides the keyboard and then checks the title before the contents; a null
                // or empty field shows its toast, and only a request with both is sent to the
                // server.
                PridatecApplication.AppHelper.hideKeyboard(fragment.binding.bgContent as EditText)
                val request = fragment.commentRequest
                if (request.title?.isNotEmpty() == true) {
                    if (request.contents?.isNotEmpty() == true) {
                        Api<PostService>()
                            .create(PostService::class.java, true)
                            .reportComment(request)
                            .enqueue(DispatchWrapper(fragment, 14))
                    } else
                        Toast.makeText(fragment.context, "Insert content please", Toast.LENGTH_SHORT)
                            .show()
                } else
                    Toast.makeText(fragment.context, "Select a title please", Toast.LENGTH_SHORT).show()
            }
            15 -> { // CommentFragment
                val commentFragment = instance as CommentFragment
                // Kind 15 lets the reply container wrap its content (-2 is WRAP_CONTENT) and
                // removes the load-more view from layout.
                val params = commentFragment.binding.replyContainer.getLayoutParams() as ConstraintLayout.LayoutParams
                params.height = -2
                commentFragment.binding.replyContainer.setLayoutParams(params)
                commentFragment.binding.loadMoreView.setVisibility(8)
            }
            16 -> { // ProfilePostFragment
                val profilePostFragment = instance as ProfilePostFragment
                profilePostFragment.binding.headerView?.setVisibility(8)
                profilePostFragment.pendingCommentId = 0L
            }
            17 -> { // FollowFragment
                val followFragment = instance as FollowFragment
                // A tap on an already selected tab returns early, so showFollowing does not run
                // again and pageNo is not reset.
                if (view.isSelected()) return
                followFragment.isLoaded = true
                view.setSelected(true)
                followFragment.binding.followersTab.setSelected(false)
                followFragment.showFollowing()
                followFragment.userViewModel.pageNo = 0
                followFragment.binding.followingContainer.setVisibility(View.VISIBLE)
                // The followers container becomes INVISIBLE rather than GONE, so it keeps its
                // layout space.
                followFragment.binding.followersContainer.setVisibility(View.INVISIBLE)
            }
            18 -> {
                // Kind 18 toggles the selected state of the target TextView, whatever view was
                // clicked.
                val textView = instance as TextView
                textView.setSelected(!textView.isSelected)
            }
            19 -> { // UserProfileFragment
                val profileFragment = instance as UserProfileFragment
                // Kind 19 opens a country search dialog over the profile's countries, and
                // CountrySelectListener hands the choice back to the profile fragment.
                val countries = profileFragment.countries
                val searchFragment = CountrySearchFragment(countries)
                searchFragment.countrySelectListener = CountrySelectListener(profileFragment)
                searchFragment.show(profileFragment.childFragmentManager, "")
            }
            20 -> { // CameraFragment
                val cameraFragment = instance as CameraFragment
                val capture = cameraFragment.imageCapture
                if (capture != null) {
                    // The file name is the current time to the millisecond, formatted with
                    // Locale.US, plus .jpg, so captures taken a millisecond or more apart get
                    // different names.
                    val file = File(
                        cameraFragment.mOutputDirectory,
                        SimpleDateFormat(
                            "yyyy-MM-dd-HH-mm-ss-SSS",
                            Locale.US
                        ).format(System.currentTimeMillis()) + ".jpg"
                    )
                    if (!file.parentFile.exists())
                        file.parentFile.mkdirs()
                    // photoFile is set before takePicture, so the fragment already holds the
                    // target file when imageSavedCallback runs on mainExecutor.
                    cameraFragment.photoFile = file
                    capture.takePicture(
                        androidx.camera.core.ImageCapture.OutputFileOptions.Builder(
                            file).setMetadata(androidx.camera.core.ImageCapture.Metadata().apply {
                                // The saved image is mirrored horizontally only when lensFacing
                                // equals 0.
                                isReversedHorizontal = (cameraFragment.lensFacing == 0)
                            }).build(),
                        cameraFragment.mainExecutor, cameraFragment.imageSavedCallback
                    )
                    // The zero-delay post queues TaskRunnable kind 13 on the main loop, so it runs
                    // after this click handler returns.
                    cameraFragment.viewFinder.postDelayed(TaskRunnable(cameraFragment, 13), 0L)
                }
            }
            21 -> (instance as UserFeedFragment).activity?.onBackPressed()
            else -> (instance as UserProfileFragment2).activity?.onBackPressed()
        }
    }
}
