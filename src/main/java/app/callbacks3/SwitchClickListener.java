/*
 * Routes clicks from many screens through one listener that stores a target object and an action
 * code. onClick casts the target to the type the chosen branch expects and calls into it, and
 * branches that need the clicked control use the view passed to onClick, setting or toggling its
 * selected state. Branches fall into a few kinds: back navigation, switching screens by writing a
 * ReportType or LoginScreen value into a view model's LiveData, resetting list or filter state,
 * and starting network, camera or upload work whose results come back through callbacks or
 * LiveData. Every branch first checks the target is non-null, so a null target throws before any
 * UI change.
 */
package app.callbacks3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import kotlin.Lazy;
import androidx.lifecycle.LiveData;

import app.feed.HomeFragment;
import app.feed2.HashTagFragment;
import app.feed2.LocationSearchFragment;
import app.feed2.SearchFragment;
import app.feed2.SearchFragment2;
import app.feed2.UserSearchFragment;
import app.gift.GiftFragment;
import app.leader.UserListFragment;
import app.login.LoginFragment2;
import app.map.MapFilterFragment;
import app.map.RegionListFragment;
import app.nearby.NearbyFragment;
import app.nearby.NearbySearchFragment;
import app.nearby.NearbyUsersFragment;
import app.profile.BlockedUsersFragment;
import app.profile.PostDetailFragment;
import app.profile.ProfileFragment;
import app.profile.UserProfileFragment;
import app.profile.ShareBottomSheet;
import app.profile.UserProfileFragment2;
import app.report.ReportFragment;
import app.report.ReportUserFragment;
import app.travel.post.ApiErrorOrResultCallback;
import app.travel.post.ApiResultOrListCallback;
import app.travel.post.LoginScreen;
import app.travel.post.ReportType;
import app.ui.ImageUploadTask;

import io.reactivex.rxjava3.disposables.Disposable;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;
import kotlin.text.StringsKt;

import com.isseiaoki.simplecropview.CropImageView;
import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.R;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.api.model.ReportUserRequest;
import com.pridatec.travel.api.resp.UserProfileResp;
import com.pridatec.travel.ui.AcvFeedback;
import com.pridatec.travel.ui.gems.GiftShopFragment;
import com.pridatec.travel.ui.login.ProfileEditFragment;
import com.pridatec.travel.ui.newpost.CameraFragment;
import com.pridatec.travel.ui.newpost.LocationPickerFragment;
import com.pridatec.travel.ui.newpost.NewPostDraft;
import com.pridatec.travel.ui.newpost.PhotoCropFragment;
import com.pridatec.travel.ui.newpost.PhotoUploadCallback;
import com.pridatec.travel.ui.newpost.PostCategoryFragment;
import com.pridatec.travel.ui.newpost.TagUsersFragment;
import com.pridatec.travel.viewmodel.ViewModelLogin;
import com.pridatec.travel.viewmodel.ViewModelMain;
import com.pridatec.travel.viewmodel.ViewModelReport;

import java.io.File;
import java.util.ArrayList;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * The single object each branch casts and acts on; its type depends on action, so a mismatched
     * pair fails with a ClassCastException on click.
     */
    public final Object target;
    /**
     * Codes 0 to 21 each have a branch; any other value runs the default branch, which expects a
     * UserProfileFragment2.
     */
    public final int action;
    public SwitchClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (action) {
            case 0 -> {
                AcvFeedback decompiled = (AcvFeedback) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Leaves the feedback screen the same way the back button would.
                decompiled.onBackPressed();
            }
            case 1 -> {
                NearbyFragment decompiled = (NearbyFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Refreshes the nearby-users list, clears the city search results, deselects every
                // tab label and empties the query. Each part is null-checked because the child
                // fragments and tab views may not exist yet, and a missing one is simply skipped.
                NearbyUsersFragment aroundFragment = decompiled.getAroundFragment();
                if (aroundFragment != null) {
                    aroundFragment.refreshList();
                }
                NearbySearchFragment cityFragment = decompiled.getCityFragment();
                if (cityFragment != null) {
                    cityFragment.clearUsers();
                }
                ArrayList<TextView> tabTextViews = decompiled.getTabTextViews();
                if (tabTextViews != null) {
                    for (TextView v : tabTextViews) {
                        v.setSelected(false);
                    }
                }
                decompiled.setQuery("");
            }
            case 2 -> {
                GiftFragment decompiled = (GiftFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Asks the fragment to fetch the user's gem points, passing 10.
                decompiled.fetchUserGemPoints(10);
            }
            case 3 -> {
                GiftShopFragment decompiled = (GiftShopFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                FragmentActivity host = decompiled.getActivity();
                if (host != null) {
                    // Goes back through the host activity; when the fragment is detached there is
                    // no host and nothing happens.
                    host.onBackPressed();
                }
            }
            case 4 -> {
                MapFilterFragment decompiled = (MapFilterFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Clears the earlier sort choice before marking the clicked view, so only one sort
                // option shows as selected, then stores filter type 2 for this option.
                decompiled.resetSortSelection();
                view.setSelected(true);
                decompiled.filterType = 2;
            }
            case 5 -> {
                RegionListFragment decompiled = (RegionListFragment) target;
                // The main view model is taken from the activity, so writing REGIONS_ADD to its
                // uiStateLive reaches anything in that activity observing it.
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                ((ViewModelMain) new androidx.lifecycle.ViewModelProvider(decompiled.requireActivity()).get(ViewModelMain.class)).uiStateLive.setValue(ReportType.REGIONS_ADD);
            }
            case 6 -> {
                UserListFragment decompiled = (UserListFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Flips the button's selected state first, then runs the fragment's search-click
                // handler.
                view.setSelected(!view.isSelected());
                UserListFragment.onSearchClicked(decompiled);
            }
            case 7 -> {
                ProfileEditFragment decompiled = (ProfileEditFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                decompiled.startSelfie(1001, 1, 1);
            }
            case 8 -> {
                // Moves the login flow on by writing SIGN_UP into the login view model's
                // check-exists LiveData.
                LoginFragment2 decompiled = (LoginFragment2) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                ((ViewModelLogin) decompiled.getViewModel()).getCheckExistsLive().setValue(LoginScreen.SIGN_UP);
            }
            case 9 -> {
                HomeFragment decompiled = (HomeFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Resets the home screen: clears the user list and refreshes its adapter, hides
                // the user and category lists, shows the header, clears both mode flags, hides
                // posts and clears the category choice. The clicked view is then marked selected
                // and the cursor reset before categories are loaded again.
                decompiled.users.clear();
                decompiled.userAdapter.notifyDataSetChanged();
                decompiled.getBinding().userList.setVisibility(View.GONE);
                decompiled.getBinding().categoryList.setVisibility(View.GONE);
                decompiled.getBinding().headerLayout.setVisibility(View.VISIBLE);
                decompiled.hasHeader = false;
                decompiled.recentMode = false;
                decompiled.setPostsVisible(false);
                decompiled.clearCategorySelection();
                view.setSelected(true);
                decompiled.postCursor = 89L;
                // Loading runs last, after every flag and view has been reset.
                HomeFragment.loadCategories(decompiled);
            }
            case 10 -> {
                CameraFragment decompiled = (CameraFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Toggles the lens value: 1 becomes 0 and any other value becomes 1, so an
                // unexpected value always ends up as 1.
                if (decompiled.lensFacing == 1) {
                    decompiled.lensFacing = 0;
                } else {
                    decompiled.lensFacing = 1;
                }
                // Rebinding is needed for the camera to switch to the newly chosen lens.
                decompiled.bindCameraUseCases();
            }
            case 11 -> {
                PhotoCropFragment decompiled = (PhotoCropFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                NewPostDraft postDraft = decompiled.getNewPostActivity();
                if (postDraft != null) {
                    // Needs both a draft and its image path; when either is null the click does
                    // nothing.
                    String uri = postDraft.imagePath;
                    if (uri != null) {
                        CropImageView cropView = decompiled.getBinding().cropView;
                        // Turns the draft's file path into a file Uri for the crop view to load.
                        Uri uri1 = Uri.fromFile(new File(uri));
                        CropImageView cropView2 = cropView;
                        // Reset the crop view and load the picked image on its executor
                        /* left out: copies SimpleCropView internals
                        cropView2.V = 0;
                        cropView2.W = 0;
                        c8.a_2 loadTask = new c8.a_2(cropView2, uri1, decompiled.saveCallback);
                        cropView2.l0.submit(loadTask);
                        */
                        cropView2.load(uri1).execute(null);
                    }
                }
            }
            case 12 -> {
                PostCategoryFragment decompiled = (PostCategoryFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                NewPostDraft postDraft = decompiled.getPost();
                if (postDraft != null) {
                    // Confirms right away when the draft already has an upload URL, or when a
                    // caption is required and not empty. Otherwise it uploads only if the image
                    // size is above zero and the file exists. For example, a draft with no upload
                    // URL, a required but empty caption and a 0-byte image does nothing.
                    if (postDraft.uploadUrl != null || (postDraft.captionRequired && postDraft.getCaption().length() != 0)) {
                        PostCategoryFragment.PostCategoryListener listener = decompiled.getListener();
                        if (listener != null) {
                            listener.onPostConfirmed();
                        }
                    } else if (postDraft.getImageSize() > 0L && new File(postDraft.imagePath).exists()) {
                        // The progress dialog is shown before the upload thread starts, so it is
                        // already visible while the upload runs.
                        postDraft.progressDialog().show();
                        decompiled.requireContext();
                        String imagePath = postDraft.imagePath;
                        PhotoUploadCallback uploadCallback = new PhotoUploadCallback(postDraft, decompiled);
                        // A null path goes straight to the callback's failure handler instead of
                        // starting a thread.
                        if (imagePath == null) {
                            uploadCallback.onFailed();
                        } else {
                            // The upload runs on its own thread so the UI thread is not blocked;
                            // its outcome comes back through the upload callback.
                            new Thread(new ImageUploadTask(imagePath, "pridatec/posts/", uploadCallback)).start();
                        }
                    }
                }
            }
            case 13 -> {
                LocationPickerFragment decompiled = (LocationPickerFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Toggles the button, then copies its new selected state into the draft's private
                // flag, so the two always match after a click.
                view.setSelected(!view.isSelected());
                NewPostDraft postDraft = decompiled.getPost();
                if (postDraft != null) {
                    postDraft.setPrivate(view.isSelected());
                }
            }
            case 14 -> {
                TagUsersFragment decompiled = (TagUsersFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Allows up to 40 tagged users: with 39 selected the picker opens, and with 40 or
                // more a toast appears instead.
                if (decompiled.getSelectedUsers().size() < 40) {
                    decompiled.showUserPicker();
                } else {
                    Toast.makeText(decompiled.requireContext(), "User limit exceeded", Toast.LENGTH_SHORT).show();
                }
            }
            case 15 -> {
                ReportFragment decompiled = (ReportFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                FragmentActivity host = decompiled.getActivity();
                if (host != null) {
                    host.onBackPressed();
                }
            }
            case 16 -> {
                ReportUserFragment decompiled = (ReportUserFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Hides the keyboard before validating, so it is closed even when a toast follows.
                PridatecApplication.AppHelper.hideKeyboard(decompiled.getBinding().bgContent);
                ReportUserRequest reportUserRequest = decompiled.reportRequest;
                String title = reportUserRequest.getTitle();
                // Title is checked before contents, so when both are missing only the title
                // message appears. A null or empty value counts as missing, and no request is sent
                // until both are filled.
                if (title != null && title.length() != 0) {
                    String contents = reportUserRequest.getContents();
                    if (contents != null && contents.length() != 0) {
                        // Wraps the view model already obtained into a Lazy, so getValue returns
                        // that same instance each time.
                        Lazy reportVm = kotlin.LazyKt.lazyOf(decompiled.getReportViewModel());
                        LiveData blockResult = ((ViewModelReport) reportVm.getValue()).getBlockResult();
                        LifecycleOwner lifecycleOwner = decompiled.getViewLifecycleOwner();
                        CommentAdapter callback = new CommentAdapter(decompiled, 6);
                        // The observer is attached once, before the first request is sent. Success
                        // and error both go to blockResult, so this one observer handles both outcomes.
                        if (!blockResult.hasObservers()) {
                            blockResult.observe(lifecycleOwner, new ReportUserFragment.FunctionObserver(callback));
                        }
                        ViewModelReport viewModelReport = (ViewModelReport) reportVm.getValue();
                        // Sends the report on the IO scheduler and delivers the outcome on the
                        // main thread. The success and error callbacks both write to the view
                        // model's blockResult.
                        Disposable subscribe = viewModelReport.getUserService().sendUserReport(reportUserRequest).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((new ApiResultOrListCallback(viewModelReport.getBlockResult(), 0))::invoke, (new ApiErrorOrResultCallback(viewModelReport.getBlockResult(), 0))::invoke);
                        Intrinsics.checkNotNullExpressionValue(subscribe, "subscribe(...)");
                        // Handing the subscription to the view model lets it dispose the request
                        // together with its other work.
                        viewModelReport.addDisposable(subscribe);
                    } else {
                        Toast.makeText(decompiled.getContext(), "Insert content please", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(decompiled.getContext(), "Select a title please", Toast.LENGTH_SHORT).show();
                }
            }
            case 17 -> {
                SearchFragment decompiled = (SearchFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                PridatecApplication.AppHelper.hideKeyboard(decompiled.getBinding().editSearch);
                SearchFragment2 decompiled1 = decompiled.pager;
                if (decompiled1 != null) {
                    // Surrounding whitespace is trimmed, so input of only spaces becomes an empty
                    // search term.
                    String str = StringsKt.trim((CharSequence) decompiled.getBinding().editSearch.getText().toString()).toString();
                    Intrinsics.checkNotNullParameter(str, "search");
                    // Ordinals 0, 1 and 2 stand for the user, place and hashtag searches
                    switch (decompiled1.getSearchType().ordinal()) {
                        case 0 -> {
                            UserSearchFragment userFragment = decompiled1.fragSearchUser;
                            // These child fragments are set later, after construction; clicking
                            // before that throws an uninitialized-property exception instead of
                            // searching.
                            if (userFragment == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("fragSearchUser");
                                throw null;
                            }
                            // Clears earlier results before searching from offset 0, so new
                            // results do not mix with old ones.
                            userFragment.getUsers().clear();
                            UserSearchFragment userFragment1 = decompiled1.fragSearchUser;
                            if (userFragment1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("fragSearchUser");
                                throw null;
                            }
                            userFragment1.searchUsers(0, str);
                        }
                        case 1 -> {
                            LocationSearchFragment placeFragment = decompiled1.fragSearchPlace;
                            if (placeFragment == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("fragSearchPlace");
                                throw null;
                            }
                            placeFragment.searchCities(str);
                        }
                        case 2 -> {
                            // Only the hashtag search rejects an empty term; the user and place
                            // searches run with it.
                            if (str.length() == 0) {
                                Toast.makeText(decompiled1.getContext(), "Please insert hash keyword", Toast.LENGTH_SHORT).show();
                            } else {
                                HashTagFragment hashtagFragment = decompiled1.fragSearchHashtag;
                                if (hashtagFragment == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("fragSearchHashtag");
                                    throw null;
                                }
                                hashtagFragment.getItems().clear();
                                HashTagFragment hashtagFragment1 = decompiled1.fragSearchHashtag;
                                if (hashtagFragment1 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("fragSearchHashtag");
                                    throw null;
                                }
                                hashtagFragment1.fetchHashTags(0, str);
                            }
                        }
                    }
                }
            }
            case 18 -> {
                ShareBottomSheet decompiled = (ShareBottomSheet) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Builds a plain-text send intent carrying a fixed link.
                Intent share = new Intent("android.intent.action.SEND");
                share.putExtra("android.intent.extra.TEXT", "http://google.com");
                share.setType("text/plain");
                // The sheet is dismissed before the chooser opens, so it does not stay on screen
                // behind it.
                decompiled.dismiss();
                decompiled.startActivity(Intent.createChooser(share, decompiled.requireContext().getResources().getString(R.string.action_share)));
            }
            case 19 -> {
                PostDetailFragment decompiled = (PostDetailFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                PostItem postItem = decompiled.getCommentViewModel().getSelectedPost();
                // Passes the author id of the selected post, or null when no post is selected.
                decompiled.observeUser((postItem != null) ? postItem.getUserId() : null);
            }
            case 20 -> {
                ProfileFragment decompiled = (ProfileFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Opens profile editing by writing PROFILE_EDIT to the shared UI state.
                decompiled.getMainViewModel().uiStateLive.setValue(ReportType.PROFILE_EDIT);
            }
            case 21 -> {
                UserProfileFragment decompiled = (UserProfileFragment) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Adds the blocked-users screen on top of the current one instead of replacing it,
                // and puts the step on the back stack so back returns to the profile.
                BlockedUsersFragment blockedFragment = new BlockedUsersFragment();
                FragmentManager fragmentManager = decompiled.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.n7f090267, blockedFragment, null);
                transaction.addToBackStack("");
                // Allows the commit after the activity has saved its state, at the cost of the
                // step being lost if that state is later restored.
                transaction.commitAllowingStateLoss();
            }
            default -> {
                UserProfileFragment2 decompiled = (UserProfileFragment2) target;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                UserProfileResp userProfileResp = decompiled.getUserProfile();
                // With no loaded profile the click does nothing. Otherwise the user view model is
                // reset and filled from the profile, with paging set to page 1, before MY_FOLLOWER
                // is written to switch screens.
                if (userProfileResp != null) {
                    decompiled.getUserViewModel().reset();
                    decompiled.getUserViewModel().setCurrentUser(userProfileResp.getUser());
                    decompiled.getUserViewModel().setPageSize(userProfileResp.getFollowings());
                    decompiled.getUserViewModel().setTotalPages(userProfileResp.getFollowers());
                    decompiled.getUserViewModel().setPageNo(1);
                    decompiled.getMainViewModel().uiStateLive.setValue(ReportType.MY_FOLLOWER);
                }
            }
        }
    }
}
