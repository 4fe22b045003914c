/*
 * One click listener shared by many screens. The action number picks a branch, and payload is cast
 * to the type that branch expects. A mismatched payload throws ClassCastException at the click.
 * Some branches only change views or navigate. Others read input, validate it and enqueue Retrofit
 * calls, handing the fragment to a callback so that results arrive later. The fallback branch
 * crops an avatar image, writes it as a JPEG, compresses it and reports its path.
 */
package app.mapgrid

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.CompositeCallback
import app.DispatchWrapper
import app.callbacks3.TaskSuccessListener as IndexedConsumer
import app.feed.BadgesFragment
import app.feed.HomeFragment
import app.feed.RecUsersCallback
import app.leader.LeaderMapFragment
import app.leader.UserListFragment
import app.login.SignupFragment
import app.map.ResultDispatcher
import app.nearby.NearbySearchFragment
import app.profile.FollowFragment
import app.profile.MediaScanClient
import app.profile.UserPinsFragment
import app.profile.UserProfileFragment
import app.ui.comments.CommentFragment
import app.ui.comments.NewCommentCallback
import app.ui.comments.NewReplyCallback
import bus.EventBus
import com.google.android.gms.location.LocationServices
import com.isseiaoki.simplecropview.CropImageView
import com.lyft.android.scissors.CropView
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.BadgeItem
import com.pridatec.travel.api.model.CheckExistsParam
import com.pridatec.travel.api.model.CommentRequest
import com.pridatec.travel.api.model.SponsorUpateRequest
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.api.service.SponsorService
import com.pridatec.travel.ui.newpost.CameraFragment
import com.pridatec.travel.ui.newpost.GalleryFragment
import com.pridatec.travel.ui.newpost.LocationPickerFragment
import com.pridatec.travel.ui.newpost.PhotoCropFragment
import com.pridatec.travel.ui.newpost.SelectionChangeHandler
import com.pridatec.travel.ui.newpost.TagUsersFragment
import com.pridatec.travel.ui.user.AcvChangePwd
import com.pridatec.travel.ui.user.GalleryFragment as AvatarCropFragment
import com.pridatec.travel.ui.user.MyPostsFragment
import com.pridatec.travel.viewmodel.ViewModelLogin
import com.pridatec.travel.viewmodel.ViewModelSponsor
import app.events.TextEvent
import json.JsonConverter
import app.ui.ImageUrlTransforms as ImageCompressor
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Whoever creates this must pair each action with the matching payload type listed in the when
 * below.
 */
class ClickHandler2(val payload: Any, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Any action that is not listed falls to else, which expects an AvatarCropFragment.
        when (action) {
            3 -> {
                (payload as UserListFragment).let {
                    // Each tap flips the clicked view's selected state before the search runs.
                    v.isSelected = !v.isSelected
                    UserListFragment.onSearchClicked(it)
                }
            }
            4 -> {
                (payload as LeaderMapFragment).let {
                    // Runs only when fine location is already granted. Otherwise the tap does
                    // nothing and no permission is requested here.
                    if (ContextCompat.checkSelfPermission(
                            it.requireContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // lastLocation can succeed with a null Location when none is cached, so
                        // the consumer receives that null as well.
                        LocationServices.getFusedLocationProviderClient(
                            it.requireActivity()
                        ).lastLocation.addOnSuccessListener(
                            IndexedConsumer(
                                3,
                                ResultDispatcher(it, 1)
                            )
                        )
                    }
                }
            }
            7 -> {
                (payload as BadgesFragment).let {
                    // The sponsor ids go with the sponsor post's id. If sponsorPost is null, the
                    // safe call passes a null id.
                    val sponsorUpateRequest = SponsorUpateRequest(it.sponsorIds)
                    Api<SponsorService>().create(SponsorService::class.java, true)
                        .setSponsors(
                            (it.sponsorViewModel as ViewModelSponsor).sponsorPost?.id,
                            sponsorUpateRequest
                        ).enqueue(
                            CompositeCallback(
                                it,
                                7
                            )
                        )
                }
            }
            9 -> {
                (payload as CameraFragment).let {
                    it.acv.onBackPressed()
                }
            }
            10 -> {
                (payload as PhotoCropFragment).let {
                    // resetSelection runs first so that only the clicked mode button ends up
                    // selected. The crop is then square, with an initial frame at 0.9 of the
                    // image.
                    it.resetSelection()
                    v.isSelected = true
                    it.binding.cropImageView.setCropMode(CropImageView.CropMode.SQUARE)
                    it.binding.cropImageView.setInitialFrameScale(0.9f)
                }
            }
            11 -> {
                (payload as GalleryFragment).let { galleryFragment ->
                    galleryFragment.listener?.onClose()
                }
            }
            // Opens the tag-users screen for the current draft, and SelectionChangeHandler carries
            // its selection back to this picker.
            12 -> {
                (payload as LocationPickerFragment).let { pickerFragment ->
                    val post = pickerFragment.post
                    val photoUrl = post?.photoUrl
                    TagUsersFragment().let {
                        it.photoUrl = photoUrl
                        it.postDraft = post
                        it.callback =
                            SelectionChangeHandler(pickerFragment)
                        val manager: FragmentManager = pickerFragment.parentFragmentManager
                        val transaction = manager.beginTransaction()
                        // add rather than replace keeps the picker under the new screen. The back
                        // stack entry lets Back return to the picker.
                        transaction.add(R.id.fragmentContainer, it, null)
                        transaction.addToBackStack("")
                        // This commit still goes through after state has been saved, though the
                        // change can be lost if the activity is restored.
                        transaction.commitAllowingStateLoss()
                    }
                }
            }
            14 -> {
                (payload as FollowFragment).let {
                    // A null text becomes an empty keyword.
                    val text: Editable? = (it.binding.searchBar.editSearch as EditText).getText()
                    val keyword: String? = text?.toString()
                    it.searchKeyword = keyword ?: ""
                    // Tab 0 searches the following list, and any other tab searches followers.
                    // When isLoaded is true the list is cleared first, so the offset is 0.
                    // Example: with 20 rows loaded and isLoaded true, loadFollowing(0, keyword)
                    // runs. With isLoaded false it runs loadFollowing(20, keyword).
                    if (it.userViewModel.tab == 0) {
                        val loaded = it.isLoaded
                        val followingUsers = it.followingUsers
                        if (loaded) {
                            followingUsers.clear()
                        }
                        it.loadFollowing(followingUsers.size, it.searchKeyword)
                    } else {
                        val loaded = it.isLoaded
                        val followerUsers = it.followerUsers
                        if (loaded) {
                            followerUsers.clear()
                        }
                        it.loadFollowers(followerUsers.size, it.searchKeyword)
                    }
                }
            }
            13 -> {
                (payload as CommentFragment).let {
                    // The keyboard is hidden and progress shown before the text is checked. Empty
                    // input dismisses the progress right away.
                    val editText: EditText = it.binding.editComment
                    PridatecApplication.AppHelper.hideKeyboard(editText)
                    val feedView = it.feedView
                    val mProgressDialog: Dialog = feedView.progress
                    mProgressDialog.show()
                    val parentId = it.lastRequestTime
                    val post = it.post
                    // A lastRequestTime of 0 sends a top-level comment. Any other value goes as
                    // the third CommentRequest argument and is handled by NewReplyCallback.
                    if (parentId == 0L) {
                        val text: CharSequence? = it.binding.editComment.getText()
                        // Null or empty text sends nothing.
                        if (text != null && text.length != 0) {
                            val request = CommentRequest(
                                it.binding.editComment.getText().toString(),
                                post.id
                            )
                            val TAG = "Tag"
                            // The JSON request body is logged under the tag "Tag".
                            Log.d(TAG, "requestNewComment " + JsonConverter().toJson(request))
                            Api<PostService>().create(PostService::class.java, true)
                                .newComment(request).enqueue(
                                    NewCommentCallback(it)
                                )
                        } else {
                            feedView.dismissProgress()
                        }
                    } else {
                        val text: CharSequence? = it.binding.editComment.getText()
                        if (text != null && text.length != 0) {
                            val request = CommentRequest(
                                it.binding.editComment.getText().toString(), post.id,
                                it.lastRequestTime
                            )
                            val TAG = "Tag"
                            Log.d(TAG, "requestNewReply " + JsonConverter().toJson(request))
                            Api<PostService>().create(PostService::class.java, true)
                                .newComment(request).enqueue(
                                    NewReplyCallback(it)
                                )
                        } else {
                            feedView.dismissProgress()
                        }
                    }
                }
            }
            5 -> {
                (payload as com.pridatec.travel.ui.login.EmailInputDialog).let {
                    // A non-empty value goes to emailListener, or nowhere if it is null. An empty
                    // value shows an alert whose OK button has no action.
                    val value = it.binding.editEmail.getText().toString()
                    if (value.length > 0) {
                        it.emailListener?.onEmailEntered(value)
                    } else {
                        val builder = androidx.appcompat.app.AlertDialog.Builder(it.requireContext())
                        builder.setMessage(R.string.discard_changes_msg)
                        builder.setPositiveButton(
                            R.string.okay,
                            null as DialogInterface.OnClickListener?
                        )
                        builder.show()
                    }
                }
            }
            6 -> {
                (payload as SignupFragment).let {
                    val userId = it.binding.editId.getText()?.toString()
                    val pw = it.binding.editPassword.getText()?.toString()
                    // Checks run in this order: required fields, reserved word, password
                    // confirmation, minimum length, then terms. The first failure shows a short
                    // toast (duration 0) and stops.
                    if (userId == null || userId.length == 0 || pw == null || pw.length == 0) {
                        Toast.makeText(
                            it.requireContext(),
                            it.getString(R.string.I_enter_require_info), 0
                        ).show()
                    } else if (userId.contains("tripnest", false)) {
                        // Names containing the reserved word are refused
                        Toast.makeText(
                            it.requireContext(),
                            it.getString(R.string.I_name_rights_reserve), 0
                        ).show()
                    } else {
                        if (pw != it.binding.editPasswordConfirm.getText().toString()) {
                            Toast.makeText(
                                it.requireContext(),
                                it.getString(R.string.I_pwd_not_match),
                                0
                            ).show()
                        } else {
                            // Example: "abc12" has 5 characters and gets the minimum-length toast,
                            // while "abc123" passes.
                            if (pw.length < 6) {
                                Toast.makeText(
                                    it.requireContext(),
                                    it.getString(R.string.short_pwd_min_6),
                                    0
                                ).show()
                            } else {
                                if (!it.binding.checkTerms.isChecked) {
                                    Toast.makeText(
                                        it.requireContext(),
                                        it.getString(R.string.I_agree_to_terms),
                                        0
                                    ).show()
                                } else {
                                    // The credentials are stored in the view model before the
                                    // existence check is enqueued, and the check sends that same
                                    // email.
                                    val viewModel = it.viewModel as ViewModelLogin
                                    viewModel.email = userId
                                    viewModel.password = pw
                                    RetrofitApi.userService.checkIdExists(
                                        CheckExistsParam(
                                            viewModel.email
                                        )
                                    ).enqueue(
                                        DispatchWrapper(it, 12)
                                    )
                                    // Only one observer is added per view. It is tied to the
                                    // view lifecycle and removed when the view is destroyed.
                                    if (!viewModel.checkExistsResult.hasObservers()) {
                                        viewModel.checkExistsResult.observe(
                                            it.viewLifecycleOwner,
                                            com.pridatec.travel.ui.newpost.FunctionObserver(MapFragment(it, 2))
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            16 -> {
                (payload as UserPinsFragment).let {
                    // A detached fragment has no activity, so nothing happens.
                    val activity = it.activity
                    activity?.onBackPressed()
                }
            }
            17 -> {
                (payload as UserProfileFragment).let {
                    // Starts the password change activity.
                    val intent = Intent(it.requireContext(), AcvChangePwd::class.java)
                    it.startActivity(intent)
                }
            }
            15 -> {
                (payload as MyPostsFragment).let {
                    val activity = it.activity
                    activity?.onBackPressed()
                }
            }
            8 -> {
                (payload as HomeFragment).let {
                    // Switches Home to the recommended-users view. The list is cleared and the
                    // adapter notified before the section is shown, so old rows never appear.
                    it.users.clear()
                    it.userAdapter.notifyDataSetChanged()
                    it.binding.userSection.setVisibility(View.VISIBLE)
                    it.binding.userList.setVisibility(View.VISIBLE)
                    it.binding.postSection.setVisibility(View.GONE)
                    it.hasHeader = true
                    it.recentMode = false
                    it.setPostsVisible(false)
                    it.clearCategorySelection()
                    v.setSelected(true)
                    // postCursor is reset to 36 each time, and its Int value is the first argument
                    // of getRecUsers, followed by 0 and 30.
                    it.postCursor = 36L
                    RetrofitApi.userService.getRecUsers(
                        it.postCursor.toInt(),
                        0, 30
                    ).enqueue(
                        RecUsersCallback(
                            0,
                            it
                        )
                    )
                    // Categories are requested right after the user request is enqueued, and
                    // either response may arrive first.
                    it.loadCategories()
                }
            }
            2 -> {
                val fragment = payload as NearbySearchFragment
                // The whole text is searched, including an empty string.
                val tv = fragment.binding.editSearch as EditText
                val text = tv.text.toString()
                fragment.searchAddresses(text)
            }
            0 -> {
                val fragment = payload as MapPostsFragment
                // Nothing happens if no listener is set.
                fragment.listener?.onChanged()
            }
            1 -> {
                (payload as BadgeItem).let {
                    val url = it.website
                    val ev = TextEvent(url)
                    // If the bus subject is null, the event is silently dropped.
                    EventBus.subject?.onNext(ev)
                }
            }
            else -> {
                (payload as AvatarCropFragment).let {
                    // crop() gives the bitmap inside the crop frame.
                    val cropView: CropView = it.binding.cropView as CropView
                    /* left out: copies Scissors internals
                    val source: Bitmap? = cropView.d
                    // With no source bitmap no file is written and the path callback is not
                    // called.
                    var bitmap: Bitmap? = null
                    if (source != null) {
                        // getConfig may return null; ARGB_8888 is the fallback.
                        val config: Bitmap.Config = source.getConfig() ?: Bitmap.Config.ARGB_8888
                        val frame = cropView.a
                        val height = frame.frameHeight
                        val width = frame.frameWidth
                        // The output bitmap has the frame's size, not the view's.
                        bitmap = Bitmap.createBitmap(width, height, config)
                        val canvas: Canvas = Canvas(bitmap)
                        // Centers the frame in the view. Example: right 1080 and frame width 900
                        // give left -90, so the drawing shifts 90 pixels.
                        val left = -((cropView.getRight() - width) / 2)
                        val top = -((cropView.getBottom() - height) / 2)
                        canvas.translate(left.toFloat(), top.toFloat())
                        cropView.a(canvas)
                    }
                    */
                    val bitmap: Bitmap? = cropView.crop()
                    // With no bitmap, no file is written and pathCallback is not called.
                    if (bitmap != null) {
                        var imageFile: File? = null
                        var fileOutputStream: FileOutputStream? = null
                        try {
                            // The returned File is used as a directory. mkdir creates only the
                            // last level, so a missing parent makes the write below throw, and
                            // that error is caught.
                            val outDir = it.createOutputFile()
                            if (!outDir.exists()) {
                                outDir.mkdir()
                            }
                            val timeStamp =
                                SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime())
                            val fileName = "IMG_$timeStamp.jpg"
                            imageFile = File(outDir, fileName)
                            fileOutputStream = FileOutputStream(imageFile)
                            // Written as a JPEG at quality 100. The boolean result of compress is
                            // not checked.
                            bitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                100,
                                fileOutputStream
                            )
                            // Asks the media scanner to index the new file, and MediaScanClient
                            // receives the scan result.
                            MediaScannerConnection.scanFile(
                                it.context,
                                arrayOf<String>(imageFile.getAbsolutePath()),
                                null,
                                MediaScanClient()
                            )
                        } catch (t: Exception) {
                            // Failures are only logged. The code after the try block still runs,
                            // with no file path.
                            t.printStackTrace()
                            // Clearing the reference makes the compress and callback steps below
                            // skip the failed file.
                            imageFile = null
                        } finally {
                            // The stream is flushed and closed whether or not the write succeeded,
                            // and errors from closing are swallowed.
                            try {
                                fileOutputStream?.flush()
                                fileOutputStream?.close()
                            } catch (t2: Exception) {
                            }
                        }
                        // Compression of the saved file starts before the path is handed to the
                        // caller.
                        imageFile?.getAbsolutePath()?.let { path -> ImageCompressor.compressImageFile(path) }

                        // The caller gets the file path; nothing is reported if no file was created.
                        imageFile?.getAbsolutePath()?.let { path -> it.pathCallback?.onPathChosen(path) }
                    }
                }
            }

        }

    }

}
