/*
 * Routes clicks from many screens through one listener class: each ClickDispatcher pairs a target
 * screen object with an integer action code, and onClick switches on the code, casts the target to
 * the type that code expects and runs that screen's handler. Most branches call straight into the
 * target, for example to go back or open a picker. A few do more work inline: they send feedback
 * or reports over the network, reset and persist map filters, push child fragments and post UI
 * states to activity-scoped ViewModels. Network results come back through LiveData observers,
 * RxJava subscribers or Retrofit callbacks rather than being returned here.
 */
package app.callbacks3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.AsyncTask
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout

import app.profile.UserProfileFragment2

import app.listeners.TaskRunnable
import app.leader.UserListFragment
import app.travel.post.ApiErrorOrResultCallback
import app.travel.post.ApiSingleResultCallback
import app.travel.post.LoginScreen
import app.travel.post.MapMode
import app.travel.post.ReportType
import app.ui.AppPreferences
import ui.binding.FilterPanelBinding
import app.util.FragmentTransactions
import app.gift.GiftFragment
import app.map.MapFilterFragment
import app.map.MapFragment
import app.map.RegionListFragment
import app.login.LoginFragment2
import app.login.PhoneVerificationFragment
import app.login.SignUpTermsFragment
import app.login.SignupProfileFragment
import app.feed.HomeFragment
import app.feed.PostListFragment
import app.activity.ActivityFragment
import app.report.ReportFragment
import app.feed2.PostActionListener
import app.feed2.RecentPostsFragment
import app.feed2.SearchFragment
import app.profile.PostDetailFragment
import app.profile.ShareBottomSheet
import sessions.config.TaggedHandler

import com.google.android.material.datepicker.MaterialDatePicker
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.ReportRequest
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.AcvFeed
import com.pridatec.travel.ui.AcvFeedback
import com.pridatec.travel.ui.newpost.FunctionObserver
import com.pridatec.travel.ui.gems.AcvMyGems
import com.pridatec.travel.ui.gems.CountryPickerFragment
import com.pridatec.travel.ui.gems.GiftShopFragment
import com.pridatec.travel.ui.gems.SelectedIdsListener
import com.pridatec.travel.ui.login.AcvLogin
import com.pridatec.travel.ui.login.ProfileEditFragment
import com.pridatec.travel.ui.newpost.CameraFragment
import com.pridatec.travel.ui.newpost.LocationPickerFragment
import com.pridatec.travel.ui.newpost.PhotoCropFragment
import com.pridatec.travel.ui.newpost.TagUsersFragment
import com.pridatec.travel.ui.old.signup.AcvTerms
import com.pridatec.travel.ui.user.UserPostsFragment
import com.pridatec.travel.viewmodel.ViewModelFactory
import com.pridatec.travel.viewmodel.ViewModelLogin
import androidx.lifecycle.ViewModelProvider
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelReport

/**
 * Each clickable view gets its own instance: action selects a branch of onClick and target is the
 * object that branch acts on. The caller must pair them correctly, since a branch that casts
 * target to a different type fails with ClassCastException when the view is clicked, not when the
 * listener is built.
 */
class ClickDispatcher(val target: Any, val action: Int) : View.OnClickListener {

    /**
     * Runs on the main thread as a View.OnClickListener; an action code with no branch of its own
     * reaches else and does nothing.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as AcvFeed).onBackPressed()
            1 -> {
                val feedbackFragment = target as AcvFeedback
                // lazy caches its first result, so every .value below returns the same
                // ViewModelReport, scoped to the feedback screen through ViewModelProvider.
                val viewModelLazy = lazy { ViewModelProvider(feedbackFragment, ViewModelFactory)[ViewModelReport::class.java] }
                // Clearing earlier observers first keeps repeated clicks from stacking several
                // observers that would all react to the same report result.
                viewModelLazy.value.reportResult.removeObservers(feedbackFragment)
                viewModelLazy.value.reportResult.observe(
                    feedbackFragment,
                    FunctionObserver(UiHandler(feedbackFragment, 0))
                )
                val viewModel = viewModelLazy.value
                val param = feedbackFragment.feedbackParam
                // The request is only built here and runs once subscribed: the network work goes
                // to the io scheduler, and both callbacks are delivered on the main thread and
                // write into reportResult, so the observer registered above sees success or
                // failure.
                val request = viewModel.userService.postFeedback(param)
                val reportResult = viewModel.reportResult
                val disposable = request
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                        ApiSingleResultCallback(reportResult, 0)::invoke,
                        ApiErrorOrResultCallback(reportResult, 0)::invoke
                    )
                // Handing the Disposable to the ViewModel ties the subscription to the ViewModel's
                // lifetime instead of to this listener's.
                viewModel.addDisposable(disposable)
            }
            2 -> (target as AcvMyGems).onBackPressed()
            3 -> (target as GiftFragment).fetchUserGemPoints(100)
            4 -> {
                val giftShopFragment = target as GiftShopFragment
                // The picker receives the shop's current selection and a listener pointing back to
                // the shop, so choices made in the picker are reported to GiftShopFragment.
                val selectedIds = giftShopFragment.selectedIds
                val idsListFragment = CountryPickerFragment()
                idsListFragment.selectedIds = selectedIds
                idsListFragment.listener = SelectedIdsListener(giftShopFragment)
                val manager = giftShopFragment.childFragmentManager
                val transaction = manager.beginTransaction()
                // replace swaps out whatever child fragment is in that container, and the
                // back-stack entry lets Back return to it. commitAllowingStateLoss lets the commit
                // go through even after state is saved, but such a transaction is not restored.
                transaction.replace(2131296869, idsListFragment, null)
                transaction.addToBackStack("")
                transaction.commitAllowingStateLoss()
            }
            5 -> {
                val fragment = target as MapFragment
                // Works as a toggle on doingTourUiNav. While touring, it posts a message, hides
                // the tour list, marks this view selected and persists a filter type; otherwise it
                // only reopens the tour list. In both branches, only the final layout change is
                // limited to MAIN_MAP or DESTINATION mode.
                if (fragment.doingTourUiNav) {
                    fragment.viewModel.tourMessageLive.setValue(
                        fragment.resources.getString(2131886205)
                    )
                    fragment.hideTourListLayout()
                    view.setSelected(true)
                    view.setVisibility(View.VISIBLE)
                    // Stores FILTER_TYPE 2 in the private "pridatec" preferences file. apply()
                    // writes asynchronously.
                    PridatecApplication.Companion.getApp()
                        .getSharedPreferences("pridatec", 0)
                        .edit()
                        .putInt("FILTER_TYPE", 2)
                        .apply()
                    val mapMode = fragment.getMainViewModel().mapMode
                    if (mapMode == MapMode.MAIN_MAP || mapMode == MapMode.DESTINATION) {
                        MapFragment.showMapLayoutInMainMode(fragment)
                    }
                } else {
                    val mapMode = fragment.getMainViewModel().mapMode
                    if (mapMode == MapMode.MAIN_MAP || mapMode == MapMode.DESTINATION) {
                        fragment.showTourListLayout()
                    }
                }
            }
            6 -> {
                // Reset every map filter to its default and persist the defaults
                val filterFragment = target as MapFilterFragment
                // All type chips are cleared and only the All chip is reselected. Categories
                // follow the same pattern: every item's flag is cleared and each adapter that
                // exists is told to redraw.
                for (typeView in filterFragment.typeViews) {
                    typeView.setSelected(false)
                }
                (filterFragment.binding.filterPanel as FilterPanelBinding).tvCategoryAll.setSelected(true)
                val iterator = filterFragment.categoryItems.iterator()
                while (iterator.hasNext()) {
                    iterator.next().isSelected = false
                }
                val categoryAdapter = filterFragment.categoryAdapter
                if (categoryAdapter != null) {
                    categoryAdapter.notifyDataSetChanged()
                }
                // Category id 0 is written to the ViewModel, the fragment and FILTER_CATEGORY
                // alike, so all three agree after the reset.
                filterFragment.viewModel.filterCategoryId = 0L
                filterFragment.selectedCategoryId = 0L
                AppPreferences.getPreferences().edit().putLong("FILTER_CATEGORY", 0L).apply()
                val selectedCategoryAdapter = filterFragment.selectedCategoryAdapter
                if (selectedCategoryAdapter != null) {
                    selectedCategoryAdapter.notifyDataSetChanged()
                }
                // The filter's own sheet and the map's sheet are each moved to a fixed state; each
                // step is skipped when its behavior is null.
                val behavior = filterFragment.bottomSheetBehavior
                if (behavior != null) {
                    behavior.state = 5
                }
                val mapBehavior = filterFragment.getMapFragment().bottomSheetBehavior
                if (mapBehavior != null) {
                    mapBehavior.state = 4
                }
                val indicator = (filterFragment.binding.filterPanel as FilterPanelBinding).indicator
                if (indicator != null) {
                    indicator.setVisibility(View.GONE)
                }
                filterFragment.updateCategoryViews()
                (filterFragment.binding.filterPanel as FilterPanelBinding).tvTypeAll.setSelected(true)
                // Type, recent and month are reset the same way as the category. applyFilter is
                // called last, after the ViewModel, the fragment fields and the preference edits
                // all carry their defaults.
                AppPreferences.getPreferences().edit().putInt("FILTER_TYPE", 0).apply()
                AppPreferences.getPreferences().edit().putInt("FILTER_RECENT", 0).apply()
                filterFragment.selectedMonth = 0
                AppPreferences.getPreferences().edit().putInt("FILTER_MONTH", 0).apply()
                (filterFragment.binding.btnFilter as ImageButton).setSelected(MapFilterFragment.hasActiveFilter())
                filterFragment.applyFilter()
            }
            // The ViewModel is obtained with the activity as owner, so any screen that asks the
            // same activity for ViewModelMain gets this instance and sees REGIONS_ADD.
            7 -> ViewModelProvider((target as RegionListFragment).requireActivity(), ViewModelFactory)[ViewModelMain::class.java]
                .uiStateLive
                .setValue(ReportType.REGIONS_ADD)
            8 -> {
                val navRail = target as UserListFragment
                // The clicked view's selected flag is flipped before the search handler runs, so
                // each click alternates it.
                view.setSelected(!view.isSelected())
                UserListFragment.onSearchClicked(navRail)
            }
            9 -> (target as ProfileEditFragment).openImagePicker(1002, 375, 138)
            10 -> {
                val fragment = target as SignUpTermsFragment
                val binding = fragment.binding
                // Sign-in starts only when the agree box is checked; otherwise a toast asks for
                // it. With no hosting AcvLogin, no sign-in client or no intent, the click does
                // nothing, and a started sign-in returns its result to the activity under
                // signInRequestCode.
                if ((binding.cbAgree as AppCompatCheckBox).isChecked()) {
                    val login = fragment.activity as AcvLogin?
                    if (login != null) {
                        var intent: Intent? = null
                        val signInClient = login.googleSignInClient
                        if (signInClient != null) {
                            intent = signInClient.signInIntent
                        }
                        if (intent != null) {
                            login.startActivityForResult(intent, login.signInRequestCode)
                        }
                    }
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        "Make sure check agree policies",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            11 -> (target as PhoneVerificationFragment).validatePhoneNumber()
            // Uses the same activity-scoped pattern as action 7, here moving ViewModelLogin to the
            // GOOGLE_TERM screen.
            12 -> ViewModelProvider((target as LoginFragment2).requireActivity(), ViewModelFactory)[ViewModelLogin::class.java]
                .uiStateLive
                .value = LoginScreen.GOOGLE_TERM
            13 -> (target as SignupProfileFragment).startSelfie(1001, 1, 1)
            14 -> {
                // Back is passed to the host activity; when the fragment is detached, activity is
                // null and the click is ignored. Actions 17, 20 and 26 follow the same rule.
                val activity = (target as PostListFragment).activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
            15 -> {
                val fragment = target as HomeFragment
                // AsyncTask.execute queues the runnable on a background executor and returns at
                // once, so the chat-room state below is set without waiting for that task.
                AsyncTask.execute(TaskRunnable(fragment, 10))
                fragment.mainViewModel.uiStateLive
                    .value = ReportType.CHAT_ROOM
            }
            16 -> {
                // The camera does not switch screens itself but asks its callback, and when no
                // callback is set the click does nothing.
                val listener = (target as CameraFragment).callback
                if (listener != null) {
                    listener.onSwitchToGallery()
                }
            }
            17 -> {
                val activity = (target as PhotoCropFragment).hostActivity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
            18 -> {
                val fragment = target as LocationPickerFragment
                val t = fragment.post
                // The progress dialog appears before the route is chosen. Title and content are
                // copied from the two text fields into the post first, so the post holds the
                // latest text whichever path follows.
                if (t != null) {
                    t.getProgressDialog().show()
                }
                val post = fragment.post
                if (post != null) {
                    post.title = fragment.binding.etTitle.getText().toString()
                }
                val post2 = fragment.post
                if (post2 != null) {
                    post2.content = fragment.binding.etContent.getText().toString()
                }
                val post3 = fragment.post
                // With no post, or with a post that already has a selected place, the picker
                // reports done. A post with no place sends its postLocation to onAddPlaceClicked
                // instead. Either call is skipped when callback is null.
                if (post3 == null || post3.selectedPlace != null) {
                    val callback = fragment.callback
                    if (callback != null) {
                        callback.onDoneClicked()
                    }
                } else {
                    val callback = fragment.callback
                    if (callback != null) {
                        callback.onAddPlaceClicked(post3.postLocation)
                    }
                }
            }
            19 -> {
                val fragment = target as TagUsersFragment
                // At most 40 tagged users: with 39 selected the picker still opens, and with 40 a
                // toast is shown instead.
                if (fragment.selectedUsers.size < 40) {
                    fragment.showUserPicker()
                } else {
                    Toast.makeText(fragment.requireContext(), "User limit exceeded", Toast.LENGTH_SHORT).show()
                }
            }
            20 -> {
                val activity = (target as ActivityFragment).activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
            21 -> (target as AcvTerms).onBackPressed()
            22 -> {
                val fragment = target as ReportFragment
                // The keyboard is hidden before validation, so it closes whether or not the report
                // is sent.
                PridatecApplication.Companion.hideKeyboard(fragment.binding.bgContent as EditText)
                val reportText = fragment.reportText
                // The checks run in order. An empty or null reportText stops with the title prompt
                // before the body is read, an empty body stops with the content prompt, and only
                // when both are non-empty does the report go out.
                if (reportText != null && reportText.length != 0) {
                    val text: CharSequence? = (fragment.binding.bgContent as EditText).getText()
                    if (text != null && text.length != 0) {
                        // The reported post comes from the activity-scoped ViewModelReport, so it
                        // is whatever another screen stored there; when none is set, the request
                        // carries a null id.
                        val reportedPost = ViewModelProvider(fragment.requireActivity(), ViewModelFactory)[ViewModelReport::class.java].reportedPost
                        val zp = ReportRequest(
                            fragment.reportText,
                            (fragment.binding.bgContent as EditText).getText().toString(),
                            if (reportedPost != null) reportedPost.id else null
                        )
                        val s = Api<PostService>().create(PostService::class.java, true)
                        val call = s.report(zp)
                        // enqueue sends the request asynchronously and returns at once; the
                        // outcome goes to TaggedHandler, not to this method.
                        call.enqueue(TaggedHandler(fragment, 11) as retrofit2.Callback<Void>)
                    } else {
                        Toast.makeText(fragment.context, "Insert content please", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(fragment.context, "Select a title please", Toast.LENGTH_SHORT).show()
                }
            }
            23 -> {
                val fragment = target as SearchFragment
                // The recent-posts panel opens only while btnRecent is unselected, and the button
                // is then selected, so further clicks add no second RecentPostsFragment until it
                // is unselected again. Unlike action 4, add puts the panel on top of the
                // container's contents instead of replacing them.
                if (fragment.binding.btnRecent != null && !fragment.binding.btnRecent.isSelected()) {
                    val idsListFragment = RecentPostsFragment()
                    idsListFragment.listener = PostActionListener(fragment)
                    val manager = fragment.childFragmentManager
                    val transaction = manager.beginTransaction()
                    transaction.add(2131296873, idsListFragment, null)
                    transaction.addToBackStack("")
                    transaction.commitAllowingStateLoss()
                    val me = fragment.binding.btnRecent
                    if (me != null) {
                        me.setSelected(true)
                    }
                }
            }
            24 -> {
                val sheet = target as ShareBottomSheet
                // getSystemService returns a plain object, so it is cast to ClipboardManager
                // before the plain-text clip labelled "Profile Url" is set. The sheet is then
                // dismissed and a toast confirms the copy.
                val systemService = sheet.requireContext().getSystemService("clipboard")
                (systemService as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("Profile Url", "m.naver.com"))
                sheet.dismiss()
                Toast.makeText(sheet.requireContext(), "Link copied", Toast.LENGTH_SHORT).show()
            }
            25 -> {
                val fragment = target as PostDetailFragment
                // Expands the post text by switching its height to WRAP_CONTENT and hides the more
                // button. The params must be passed back through setLayoutParams for the new
                // height to take effect, and the cast assumes tvContent's parent is a
                // ConstraintLayout.
                val layoutParams = fragment.binding.tvContent.getLayoutParams()
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                fragment.binding.tvContent.setLayoutParams(params)
                fragment.binding.btnMore.setVisibility(View.GONE)
            }
            26 -> {
                val activity = (target as UserPostsFragment).activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
            27 -> {
                val fragment = target as UserProfileFragment2
                // Switches the profile to the posts tab. premium is set false through the
                // extension below, which writes isPremium. The posts indicator is shown and the
                // saved indicator made INVISIBLE, so it keeps its space. This tab is selected and
                // the saved tab is not, and then loadPosts is called with 0.
                fragment.premium = false
                fragment.binding.postsIndicator.setVisibility(View.VISIBLE)

                fragment.binding.savedIndicator.setVisibility(View.INVISIBLE)
                view.setSelected(true)

                fragment.binding.btnSaved.setSelected(false)
                fragment.loadPosts(0)
            }
            else -> {
                /* left out: copies Material internals
                val p = target as MaterialDatePicker<*>
                p.j1.setEnabled(p.l0().C())
                p.h1.toggle()
                // W0 only ever alternates between 0 and 1 here.
                p.W0 = if (p.W0 == 1) 0 else 1
                p.p0(p.h1)
                p.o0()
                */
            }
        }
    }
}

/** The posts tab of another user's profile is the non-premium one. */
private var UserProfileFragment2.premium: Boolean
    get() = isPremium
    set(value) { isPremium = value }
