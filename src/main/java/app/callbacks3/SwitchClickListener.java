package app.callbacks3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;
import androidx.lifecycle.O_2;
import androidx.lifecycle.t_2;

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
import app.profile.SettingsFragment;
import app.profile.ShareBottomSheet;
import app.profile.UserProfileFragment2;
import app.report.ReportFragment;
import app.report.ReportUserFragment;
import app.travel.post.ApiErrorOrResultCallback;
import app.travel.post.ApiResultOrListCallback;
import app.travel.post.LoginScreen;
import app.travel.post.ReportType;
import app.ui.ImageUploadTask;

import H9.b_2;
import d.h_2;
import ra.l_2;
import u2.p_2;
import za.n_2;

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

/**
 * The listener serves many screens. The action value picks the branch, and target must be of the
 * type that branch casts to, or the click throws ClassCastException. Any action not listed,
 * including negative values, falls to the default branch, which expects a UserProfileFragment2.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;
    /**
     * Both fields are final, so an instance always performs the same action on the same target.
     */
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
                l_2.f(decompiled, "this$0");
                decompiled.onBackPressed();
            }
            case 1 -> {
                NearbyFragment decompiled = (NearbyFragment) target;
                l_2.f(decompiled, "this$0");
                // Each piece is null-checked, so the reset still works before the child fragments
                // or tab views exist. The query is cleared only after the lists are reset and
                // every tab is deselected.
                NearbyUsersFragment aroundFragment = decompiled.aroundFragment;
                if (aroundFragment != null) {
                    aroundFragment.refreshList();
                }
                NearbySearchFragment cityFragment = decompiled.cityFragment;
                if (cityFragment != null) {
                    cityFragment.clearUsers();
                }
                ArrayList<TextView> tabTextViews = decompiled.tabTextViews;
                if (tabTextViews != null) {
                    for (TextView v : tabTextViews) {
                        v.setSelected(false);
                    }
                }
                decompiled.query = "";
            }
            case 2 -> {
                GiftFragment decompiled = (GiftFragment) target;
                l_2.f(decompiled, "this$0");
                decompiled.fetchUserGemPoints(10);
            }
            case 3 -> {
                GiftShopFragment decompiled = (GiftShopFragment) target;
                l_2.f(decompiled, "this$0");
                // When r() returns null, the click does nothing.
                h_2 host = decompiled.r();
                if (host != null) {
                    host.onBackPressed();
                }
            }
            case 4 -> {
                MapFilterFragment decompiled = (MapFilterFragment) target;
                l_2.f(decompiled, "this$0");
                // resetSortSelection runs before the clicked view is marked, so that call cannot
                // undo the new selection.
                decompiled.resetSortSelection();
                view.setSelected(true);
                decompiled.filterType = 2;
            }
            case 5 -> {
                RegionListFragment decompiled = (RegionListFragment) target;
                l_2.f(decompiled, "this$0");
                ((ViewModelMain) decompiled.mainViewModel.getValue()).uiStateLive.k(ReportType.REGIONS_ADD);
            }
            case 6 -> {
                UserListFragment decompiled = (UserListFragment) target;
                l_2.f(decompiled, "this$0");
                // The selection is flipped before onSearchClicked runs, so the search runs with
                // the updated state.
                view.setSelected(!view.isSelected());
                UserListFragment.onSearchClicked(decompiled);
            }
            case 7 -> {
                ProfileEditFragment decompiled = (ProfileEditFragment) target;
                l_2.f(decompiled, "this$0");
                decompiled.startSelfie(1001, 1, 1);
            }
            case 8 -> {
                LoginFragment2 decompiled = (LoginFragment2) target;
                l_2.f(decompiled, "this$0");
                ((ViewModelLogin) decompiled.viewModel.getValue()).checkExistsLive.k(LoginScreen.SIGN_UP);
            }
            case 9 -> {
                HomeFragment decompiled = (HomeFragment) target;
                l_2.f(decompiled, "this$0");
                // The user list is emptied and the view is switched back to posts before any flag
                // changes.
                decompiled.users.clear();
                decompiled.userAdapter.j();
                decompiled.getBinding().userList.setVisibility(View.GONE);
                decompiled.getBinding().categoryList.setVisibility(View.GONE);
                decompiled.getBinding().postList.setVisibility(View.VISIBLE);
                decompiled.hasHeader = false;
                decompiled.recentMode = false;
                decompiled.setPostsVisible(false);
                decompiled.clearCategorySelection();
                view.setSelected(true);
                // The flags and the cursor are all set before loadCategories, which runs last so
                // it starts from this state.
                decompiled.postCursor = 89L;
                HomeFragment.loadCategories(decompiled);
            }
            case 10 -> {
                CameraFragment decompiled = (CameraFragment) target;
                l_2.f(decompiled, "this$0");
                // A value of 1 becomes 0, and any other value becomes 1. startCamera runs
                // afterwards so the new value takes effect.
                if (decompiled.lensFacing == 1) {
                    decompiled.lensFacing = 0;
                } else {
                    decompiled.lensFacing = 1;
                }
                decompiled.startCamera();
            }
            case 11 -> {
                PhotoCropFragment decompiled = (PhotoCropFragment) target;
                l_2.f(decompiled, "this$0");
                NewPostDraft postDraft = decompiled.newPostActivity;
                // When there is no draft or no image path, the click does nothing.
                if (postDraft != null) {
                    String uri = postDraft.imagePath;
                    if (uri != null) {
                        CropImageView cropView = decompiled.getBinding().cropView;
                        // Uri.fromFile builds a file-scheme Uri from the stored path.
                        Uri uri1 = Uri.fromFile(new File(uri));
                        CropImageView cropView2 = cropView;
                        // Reset the crop view and load the picked image on its executor
                        cropView2.V = 0;
                        cropView2.W = 0;
                        c8.a_2 loadTask = new c8.a_2(cropView2, uri1, decompiled.saveCallback);
                        cropView2.l0.submit(loadTask);
                    }
                }
            }
            case 12 -> {
                PostCategoryFragment decompiled = (PostCategoryFragment) target;
                l_2.f(decompiled, "this$0");
                NewPostDraft postDraft = decompiled.post;
                if (postDraft != null) {
                    // The post is confirmed without uploading when an upload URL is already set,
                    // or when a caption is required and is not empty. An upload starts only when
                    // neither holds, the size is above zero and the file exists. Otherwise the
                    // click does nothing and shows no message.
                    if (postDraft.uploadUrl != null || (postDraft.captionRequired && postDraft.caption.length() != 0)) {
                        PostCategoryFragment.PostCategoryListener listener = decompiled.listener;
                        if (listener != null) {
                            listener.onPostConfirmed();
                        }
                    } else if (postDraft.imageSize > 0L && new File(postDraft.imagePath).exists()) {
                        // The dialog is shown before the upload starts. The upload runs on its own
                        // thread so the click handler does not block the UI thread.
                        postDraft.progressDialog().show();
                        decompiled.b0();
                        String imagePath = postDraft.imagePath;
                        PhotoUploadCallback uploadCallback = new PhotoUploadCallback(postDraft, decompiled);
                        if (imagePath == null) {
                            uploadCallback.onFailed();
                        } else {
                            new Thread(new ImageUploadTask(imagePath, "pridatec/posts/", uploadCallback)).start();
                        }
                    }
                }
            }
            case 13 -> {
                LocationPickerFragment decompiled = (LocationPickerFragment) target;
                l_2.f(decompiled, "this$0");
                // The view is toggled first, and the draft then copies the new state. With no
                // draft, only the view changes.
                view.setSelected(!view.isSelected());
                NewPostDraft postDraft = decompiled.post;
                if (postDraft != null) {
                    postDraft.includeLocation = view.isSelected();
                }
            }
            case 14 -> {
                TagUsersFragment decompiled = (TagUsersFragment) target;
                l_2.f(decompiled, "this$0");
                // The picker opens only while fewer than 40 users are selected. At 40 or more, a
                // toast is shown instead.
                if (decompiled.selectedUsers.size() < 40) {
                    decompiled.showUserPicker();
                } else {
                    Toast.makeText(decompiled.b0(), "User limit exceeded", Toast.LENGTH_SHORT).show();
                }
            }
            case 15 -> {
                ReportFragment decompiled = (ReportFragment) target;
                l_2.f(decompiled, "this$0");
                h_2 host = decompiled.r();
                if (host != null) {
                    host.onBackPressed();
                }
            }
            case 16 -> {
                ReportUserFragment decompiled = (ReportUserFragment) target;
                l_2.f(decompiled, "this$0");
                // The keyboard is hidden whether or not validation passes.
                PridatecApplication.AppHelper.hideKeyboard(decompiled.getBinding().bgContent);
                ReportUserRequest reportUserRequest = decompiled.reportRequest;
                String title = reportUserRequest.getTitle();
                // A null field and an empty field are treated the same. The title is checked
                // first, so only the first missing field is reported.
                if (title != null && title.length() != 0) {
                    String contents = reportUserRequest.getContents();
                    if (contents != null && contents.length() != 0) {
                        O_2 reportVm = decompiled.reportViewModel;
                        t_2 blockResult = ((ViewModelReport) reportVm.getValue()).blockResult;
                        p_2 lifecycleOwner = decompiled.y();
                        CommentAdapter callback = new CommentAdapter(decompiled, 6);
                        // The observer is attached before the request is sent. Success and error
                        // both go to blockResult, so this one observer handles both outcomes.
                        blockResult.e(lifecycleOwner, new ReportUserFragment.FunctionObserver(callback));
                        ViewModelReport viewModelReport = (ViewModelReport) reportVm.getValue();
                        b_2 subscribe = viewModelReport.userService.sendUserReport(reportUserRequest).subscribeOn(aa.a_2.b).observeOn(G9.a_2.a()).subscribe((new ApiResultOrListCallback(viewModelReport.blockResult, 0))::invoke, (new ApiErrorOrResultCallback(viewModelReport.blockResult, 0))::invoke);
                        l_2.e(subscribe, "subscribe(...)");
                        // The subscription is handed to the view model, which keeps it as a
                        // disposable.
                        viewModelReport.addDisposable(subscribe);
                    } else {
                        Toast.makeText(decompiled.t(), "Insert content please", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(decompiled.t(), "Select a title please", Toast.LENGTH_SHORT).show();
                }
            }
            case 17 -> {
                SearchFragment decompiled = (SearchFragment) target;
                l_2.f(decompiled, "this$0");
                // The keyboard is hidden even when there is no pager to search in.
                PridatecApplication.AppHelper.hideKeyboard(decompiled.getBinding().editSearch);
                SearchFragment2 decompiled1 = decompiled.pager;
                if (decompiled1 != null) {
                    // The trimmed search text is passed on. Only the hashtag search rejects an
                    // empty keyword; the user and place searches accept it.
                    String str = n_2.c0(decompiled.getBinding().editSearch.getText().toString()).toString();
                    l_2.f(str, "search");
                    // Ordinals 0, 1 and 2 stand for the user, place and hashtag searches
                    switch (decompiled1.searchType.ordinal()) {
                        case 0 -> {
                            UserSearchFragment userFragment = decompiled1.fragSearchUser;
                            if (userFragment == null) {
                                // When the child fragment is missing, throw null raises a
                                // NullPointerException and the search stops.
                                l_2.m("fragSearchUser");
                                throw null;
                            }
                            // Results are cleared before fetching page 0, so new results do not
                            // add to old ones.
                            userFragment.users.clear();
                            UserSearchFragment userFragment1 = decompiled1.fragSearchUser;
                            if (userFragment1 == null) {
                                l_2.m("fragSearchUser");
                                throw null;
                            }
                            userFragment1.searchUsers(0, str);
                        }
                        case 1 -> {
                            LocationSearchFragment placeFragment = decompiled1.fragSearchPlace;
                            if (placeFragment == null) {
                                l_2.m("fragSearchPlace");
                                throw null;
                            }
                            placeFragment.searchCities(str);
                        }
                        case 2 -> {
                            if (str.length() == 0) {
                                Toast.makeText(decompiled1.t(), "Please insert hash keyword", Toast.LENGTH_SHORT).show();
                            } else {
                                HashTagFragment hashtagFragment = decompiled1.fragSearchHashtag;
                                if (hashtagFragment == null) {
                                    l_2.m("fragSearchHashtag");
                                    throw null;
                                }
                                // Cleared before fetching page 0 for the same reason as the user
                                // search.
                                hashtagFragment.items.clear();
                                HashTagFragment hashtagFragment1 = decompiled1.fragSearchHashtag;
                                if (hashtagFragment1 == null) {
                                    l_2.m("fragSearchHashtag");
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
                l_2.f(decompiled, "this$0");
                Intent share = new Intent("android.intent.action.SEND");
                share.putExtra("android.intent.extra.TEXT", "http://google.com");
                share.setType("text/plain");
                decompiled.l0();
                decompiled.g0(Intent.createChooser(share, decompiled.b0().getResources().getString(R.string.action_share)));
            }
            case 19 -> {
                PostDetailFragment decompiled = (PostDetailFragment) target;
                l_2.f(decompiled, "this$0");
                PostItem postItem = decompiled.getCommentViewModel().currentPost;
                // When no post is loaded, observeUser receives null.
                decompiled.observeUser((postItem != null) ? postItem.getUserId() : null);
            }
            case 20 -> {
                ProfileFragment decompiled = (ProfileFragment) target;
                l_2.f(decompiled, "this$0");
                decompiled.getMainViewModel().uiStateLive.k(ReportType.PROFILE_EDIT);
            }
            case 21 -> {
                SettingsFragment decompiled = (SettingsFragment) target;
                l_2.f(decompiled, "this$0");
                // Every click creates a new blocked users screen.
                BlockedUsersFragment blockedFragment = new BlockedUsersFragment();
                FragmentManager fragmentManager = decompiled.v();
                a_2 transaction = new a_2(fragmentManager);
                transaction.d(R.id.contentFrame, blockedFragment, null, 1);
                transaction.c("");
                transaction.g(true);
            }
            default -> {
                UserProfileFragment2 decompiled = (UserProfileFragment2) target;
                l_2.f(decompiled, "this$0");
                UserProfileResp userProfileResp = decompiled.userProfile;
                // Nothing happens until the profile is loaded. reset runs first so it cannot clear
                // the values set after it. Paging starts again at page 1.
                if (userProfileResp != null) {
                    decompiled.getUserViewModel().reset();
                    decompiled.getUserViewModel().currentUser = userProfileResp.getUser();
                    decompiled.getUserViewModel().pageSize = userProfileResp.getFollowings();
                    decompiled.getUserViewModel().totalPages = userProfileResp.getFollowers();
                    decompiled.getUserViewModel().pageNo = 1;
                    decompiled.getMainViewModel().uiStateLive.k(ReportType.MY_FOLLOWER);
                }
            }
        }
    }
}
