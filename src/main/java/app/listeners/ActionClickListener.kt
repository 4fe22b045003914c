/*
 * Implements a View.OnClickListener that can carry out nine different actions, chosen by the kind
 * integer. The target object is cast to whatever type the chosen branch needs. Depending on kind,
 * a click resets an adapter, finishes an activity, posts text to the event bus, reloads the home
 * feed, resets the crop frame, opens a tagging screen, clears a comment list's empty state, goes
 * back, or logs the user out. The caller must pair kind with a target of the matching type.
 */
package app.listeners

import app.ui.comments.CommentFragment.CommentAdapter
import bus.EventBus
import app.events.TextEvent
import app.feed.HomeFragment
import app.feed.RecUsersCallback
import app.login.BannerFragment
import app.profile.UserPinsFragment
import app.profile.UserProfileFragment
import app.travel.post.ApiErrorOrResultCallback
import app.travel.post.ApiSingleResultCallback
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui.comments.CommentFragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.isseiaoki.simplecropview.CropImageView
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.BadgeItem
import com.pridatec.travel.api.model.LogoutParam
import com.pridatec.travel.ui.login.AcvLogin
import com.pridatec.travel.ui.newpost.LocationPickerFragment
import com.pridatec.travel.ui.newpost.PhotoCropFragment
import com.pridatec.travel.ui.newpost.SelectionChangeHandlerAlt
import com.pridatec.travel.ui.newpost.TagUsersFragment
import com.pridatec.travel.ui.user.AcvBigPicture
import com.pridatec.travel.viewmodel.ViewModelUser

class ActionClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Each branch casts target unchecked, so a target of the wrong type for its kind throws
        // ClassCastException. Any kind other than 0 to 8, negative values included, falls into the
        // logout branch.
        when(kind) {
            0 -> {
                (target as CommentAdapter).reset()
            }

            1 -> {
                (target as BannerFragment).activity?.finish()
            }

            2 -> {
                // subject is nullable, so nothing is posted while it is null.
                EventBus.subject?.onNext(TextEvent((target as BadgeItem).website))
            }

            3 -> {
                (target as HomeFragment).let {
                    // Clears the loaded users and resets the adapter before a fresh request, so
                    // new results are not mixed with the old list.
                    it.users.clear()
                    it.userAdapter.reset()

                    it.binding.progressView.visibility = View.VISIBLE
                    it.binding.contentView.visibility = View.VISIBLE
                    it.binding.emptyView.visibility = View.GONE
                    it.hasHeader = true
                    it.recentMode = false
                    it.setPostsVisible(false)
                    it.clearCategorySelection()
                    // The tapped view is marked selected only after clearCategorySelection has
                    // run. The force unwrap throws if onClick gets a null view.
                    view!!.isSelected = true

                    it.postCursor = 119L
                    // Requests users with postCursor as the first argument, and RecUsersCallback
                    // receives the response against this fragment.
                    RetrofitApi.userService.getRecUsers(it.postCursor.toInt(), 0, 30).enqueue(RecUsersCallback(0, it))

                    HomeFragment.loadCategories(it)
                }
            }

            4 -> {
                (target as PhotoCropFragment).let {
                    // Uses the same order as kind 3: the selection is reset first, then the tapped
                    // view is selected.
                    it.resetSelection()
                    view!!.isSelected = true
                    it.binding.cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE)

                    // The crop frame is set to fit the image, with the initial frame at 0.9 of its
                    // size.
                    it.binding.cropView.setInitialFrameScale(0.9F)
                }
            }

            5 -> {
                (target as LocationPickerFragment).let { locationPicker ->
                    val post = locationPicker.post
                    // If post is null, photoUrl is null too, and the tag screen receives both as
                    // null.
                    val photoUrl = post?.photoUrl
                    val tagUserFragment = TagUsersFragment().apply {
                        this.photoUrl = photoUrl
                        postDraft = post
                        this.callback = SelectionChangeHandlerAlt(locationPicker)
                    }
                    // Adds the tag screen on top of the picker inside frameContainer and records
                    // the change on the back stack, so Back returns to the picker.
                    // commitAllowingStateLoss lets the commit go ahead even after state has been
                    // saved, in which case the transaction may be lost.
                    locationPicker.parentFragmentManager.beginTransaction().apply {
                        add(R.id.frameContainer, tagUserFragment, null)
                        addToBackStack("")
                    }.commitAllowingStateLoss()
                }
            }

            6 -> {
                (target as CommentFragment).let {
                    it.binding.emptyView.visibility = View.GONE
                    // Setting lastRequestTime back to zero clears the fragment's record of its
                    // last request.
                    it.lastRequestTime = 0
                }
            }

            7 -> {
                (target as AcvBigPicture).onBackPressed()
            }

            8 -> {
                (target as UserPinsFragment).let {
                    if (it.pinsViewModel.items.size>0){
                        PridatecApplication.getDefaultUser()
                    } else {
                        Toast.makeText(it.context, "There is no post to show", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            else -> {
                (target as UserProfileFragment).let { user ->
                    val viewModel: ViewModelUser = user.userViewModel
                    // The request runs on the io scheduler and its outcome is delivered on the
                    // main thread. Both success and error are posted into logoutState, with 0
                    // passed to each callback.
                    val logoutState = viewModel.logoutState
                    val disposable = viewModel.repository.logout(LogoutParam())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ApiSingleResultCallback(logoutState, 0)::invoke, ApiErrorOrResultCallback(logoutState, 0)::invoke)
                    // The subscription is handed to the view model rather than kept here.
                    viewModel.addDisposable(disposable)
                    // The local session is cleared right away, without waiting for the server's
                    // logout response.
                    PridatecApplication.setDefaultUser(null)
                    PridatecApplication.getInstance().getSharedPreferences("pridatec", Context.MODE_PRIVATE).edit().clear().apply()
                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(user.getString(2131886462))
                        .requestEmail()
                        .build()
                    // Also signs out of the Google client, using options built from the ID-token
                    // and email requests.
                    GoogleSignIn.getClient(user.requireActivity(), gso).signOut()
                    val intent = Intent(user.context, AcvLogin::class.java)
                    // CLEAR_TASK combined with NEW_TASK replaces the whole task with the login
                    // activity, so Back cannot return to screens that needed the old session.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    user.startActivity(intent)
                }
            }
        }
    }
}
