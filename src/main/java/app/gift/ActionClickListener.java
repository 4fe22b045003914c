package app.gift;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

/* left out: library names under their obfuscated or other names
import androidx.appcompat.app.AlertController;
*/
import androidx.appcompat.app.AlertDialog;
/* left out: library names under their obfuscated or other names
import androidx.lifecycle.O_2;
*/
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.functions.FunctionObserver;
import app.map.RegionListFragment;
import app.map.ReloadCallback;
import app.map.ResultDispatcher;
import app.mapgrid.DialogCloseListener;
import app.mapgrid.UserListFragment;
import app.network.ProfileUpdateCallback;
import app.profile.BlockUserDialogListener;
import app.profile.BlockedUsersFragment;
/* left out: library names under their obfuscated or other names
import app.profile.ProfileUpdateListener;
*/
// (ProfileUpdateListener is app.gift's own)
import app.profile.UserProfileFragment;
/* left out: library names under their obfuscated or other names
import app.profile.UserProfileFragment.LiveDataObserver;
*/
// (LiveDataObserver is app.gift.LiveDataObserverWrapper)
import kotlin.jvm.internal.Intrinsics;
/* left out: library names under their obfuscated or other names
import app.rx.android.AndroidSchedulers;
import app.rx.core.Observable;
import app.rx.disposables.Disposable;
import app.rx.schedulers.IoScheduler;
*/
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.travel.post.ApiErrorOrResultCallback;
import app.ui.ImageUploadTask;
import com.pridatec.travel.api.RetrofitApi;
import com.pridatec.travel.api.model.ChangeBgParam;
import com.pridatec.travel.api.model.CommentItem;
import com.pridatec.travel.api.model.GiftNgoItem;
import com.pridatec.travel.api.model.PointedUserItem;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.api.model.UserUpdateRequest;
import com.pridatec.travel.api.resp.RegionResp;
import com.pridatec.travel.ui.user.ItemComments;
import com.pridatec.travel.ui.user.UserInfoLambda;
import com.pridatec.travel.ui.user.UserPostsFragment;
import com.pridatec.travel.viewmodel.ViewModelPosts;
import com.pridatec.travel.viewmodel.ViewModelUser;

import java.io.File;

/**
 * Shared click listener for six screens; actionId picks the branch and fixes the types target and
 * payload must have.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;
    public final Object payload;

    public ActionClickListener(int actionId, Object target, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Any actionId above 4 falls to the comments branch, so an unknown id acts as a comment
        // long-click.
        switch(this.actionId) {
            case 0:
                GiftFragment this$0 = (GiftFragment) this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                PointedUserItem $this$apply= (PointedUserItem)
                        this.payload;
                Intrinsics.checkNotNullParameter($this$apply, "$this_apply");
                long userId = $this$apply.getOfferId();
                // userDetailLiveData is replaced and observed before loadUserDetail runs, so the
                // observer is attached to the new instance when the load starts.
/* left out: library names under their obfuscated or other names
                O_2 realData = this$0.userViewModel;
        ((ViewModelUser)realData.getValue()).userDetailLiveData = new androidx.lifecycle.v_2();
        ((ViewModelUser)realData.getValue()).userDetailLiveData.e(this$0.y(),
                new LiveDataObserverWrapper(new FunctionObserver(this$0, 2)));
        ((ViewModelUser)realData.getValue()).loadUserDetail(userId);
*/
                ViewModelUser realData = new ViewModelProvider(this$0.requireActivity()).get(ViewModelUser.class);
                realData.setUserDetailLiveData(new MutableLiveData<>());
                realData.getUserDetailLiveData().observe(this$0.getViewLifecycleOwner(),
                        new LiveDataObserverWrapper(new FunctionObserver(this$0, 2)));
                realData.loadUserDetail(userId);
        break;
            case 1:
                GiftNgoFragment.GiftNgoAdapter adapter = (GiftNgoFragment.GiftNgoAdapter)this.target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                GiftNgoItem ngoItem = (GiftNgoItem)this.payload;
                Intrinsics.checkNotNullParameter(ngoItem, "$this_apply");
/* left out: Kotlin properties read as Java fields
                GiftNgoFragment.GiftNgoAdapter.OnGiftActionListener listener = adapter.listener;
*/
                GiftNgoFragment.GiftNgoAdapter.OnGiftActionListener listener = adapter.getListener();
                if (listener != null) {
                    listener.onOpenUser(ngoItem);
                }
                break;
            case 2:
                // In this case target is the region and payload the fragment, the reverse of the
                // other cases.
                RegionResp region = (RegionResp)this.target;
                Intrinsics.checkNotNullParameter(region, "$this_apply");
                RegionListFragment regionList = (RegionListFragment)this.payload;
                Intrinsics.checkNotNullParameter(regionList, "this$0");
                // The list reloads through ReloadCallback once the bookmark delete responds.
                RetrofitApi.Companion.getLocationService().delBookmark(region.getId()).enqueue(new ReloadCallback(regionList));
                break;
            case 3:
                BlockedUsersFragment blockedUsers = (BlockedUsersFragment)this.target;
                Intrinsics.checkNotNullParameter(blockedUsers, "this$0");
                User blockedUser = (User)this.payload;
                Intrinsics.checkNotNullParameter(blockedUser, "$item");
/* left out: library names under their obfuscated or other names
                Context context = blockedUsers.b0();
*/
                Context context = blockedUsers.requireContext();
                // Confirmation dialog: the positive button hands the fragment and user to
                // BlockUserDialogListener, the negative one only closes the dialog.
/* left out: library names under their obfuscated or other names
                androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(context);
                builder.b(2131886291);
                AlertController.b_2 params = builder.a;
                params.d = params.a.getText(2131886136);
                builder.d(2131886305, new BlockUserDialogListener(blockedUsers, blockedUser));
                builder.c(2131886207, new DialogCloseListener());
                builder.f();
*/
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(2131886291);
                builder.setMessage(2131886136);
                builder.setPositiveButton(2131886305, new BlockUserDialogListener(blockedUsers, blockedUser));
                builder.setNegativeButton(2131886207, new DialogCloseListener());
                builder.show();
                break;
            case 4:
                UserPostsFragment postsFragment = (UserPostsFragment)this.target;
                Intrinsics.checkNotNullParameter(postsFragment, "this$0");
                PostItem post = (PostItem)this.payload;
                Intrinsics.checkNotNullParameter(post, "$item");
                UserListFragment userList = new UserListFragment();
                // State is cleared before the sort order and callback are set, so clearing cannot
                // wipe them.
                postsFragment.getPostsViewModel().clearState();
                ViewModelPosts postsViewModel = postsFragment.getPostsViewModel();
                String userTags = post.getUserTags();
                // userTags must be non-null; a null throws before sortOrder changes.
                Intrinsics.checkNotNullParameter(userTags, "<set-?>");
/* left out: Kotlin properties written as Java fields
                postsViewModel.sortOrder = userTags;
*/
                postsViewModel.setSortOrder(userTags);
/* left out: Kotlin properties written as Java fields
                postsFragment.getPostsViewModel().userInfoCallback = new UserInfoLambda(postsFragment, userList);
*/
                postsFragment.getPostsViewModel().setOnUserSelected(new UserInfoLambda(postsFragment, userList));
/* left out: library names under their obfuscated or other names
                userList.k0(postsFragment.v(), "");
*/
                userList.show(postsFragment.getChildFragmentManager(), "");
                break;
            case 5:
                UserProfileFragment this$01 = (UserProfileFragment)this.target;
                Intrinsics.checkNotNullParameter(this$01, "this$0");
                CharSequence nameText = this$01.getBinding().nameInput.getText();
                // A missing or empty name shows a toast and stops; no request is sent.
                if (nameText != null && nameText.length() != 0) {
                    Editable txt = this$01.getBinding().nameInput.getText();
                    Intrinsics.checkNotNull(txt);
                    // A name that fails allowedPattern shows a long toast and aborts the whole
                    // save, background and photo included.
/* left out: library names under their obfuscated or other names
                    if (!this$01.allowedPattern.matches(txt)) {
                        Toast.makeText(this$01.b0(), this$01.b0().getResources().getText(2131886294), 1).show();
*/
                    if (!this$01.getAllowedPattern().matches(txt)) {
                        Toast.makeText(this$01.requireContext(), this$01.requireContext().getResources().getText(2131886294), 1).show();
                    } else {
                        // The observer is attached before any request, so the background change
                        // result reaches it.
/* left out: library names under their obfuscated or other names
                        this$01.getUserViewModel().updateLiveData.e(this$01.y(),
                                new LiveDataObserver(
                                        new ResultDispatcher(this$01, 9)));
*/
                        this$01.getUserViewModel().getUpdateBackgroundLiveData().removeObservers(this$01.getViewLifecycleOwner());
                        this$01.getUserViewModel().getUpdateBackgroundLiveData().observe(this$01.getViewLifecycleOwner(),
                                new LiveDataObserverWrapper(new ResultDispatcher(this$01, 9)));
                        // The background is sent only when a url was cached; an empty string skips
                        // it. The request runs on the IO scheduler and reports on the main thread.
/* left out: Kotlin properties read as Java fields
                        if (this$01.cachedBgUrl.length() > 0) {
*/
                        if (this$01.getCachedBgUrl().length() > 0) {
                            ViewModelUser userViewModel = this$01.getUserViewModel();
/* left out: Kotlin properties read as Java fields
                            String bgUrl = this$01.cachedBgUrl;
*/
                            String bgUrl = this$01.getCachedBgUrl();
                            ChangeBgParam param = new ChangeBgParam(bgUrl);
/* left out: library names under their obfuscated or other names
                            Observable bgRequest = userViewModel.userApi.setUserBg(param);
                            androidx.lifecycle.v_2 liveData = userViewModel.updateLiveData;
                            Disposable disposable = bgRequest.subscribeOn(IoScheduler.IO).observeOn(AndroidSchedulers.mainThread())
*/
                            Observable bgRequest = userViewModel.getUserApi().setUserBg(param);
                            MutableLiveData liveData = userViewModel.getUpdateBackgroundLiveData();
                            Disposable disposable = bgRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((new ApiErrorOrResultCallback(liveData, 2))::invoke,
                                            (new ApiErrorOrResultCallback(liveData, 0))::invoke);
                            Intrinsics.checkNotNullExpressionValue(disposable, "subscribe(...)");
                            // The subscription is kept by the view model rather than dropped.
                            userViewModel.addDisposable(disposable);
                        }

/* left out: Kotlin properties read as Java fields
                        File photo = this$01.photoFile;
*/
                        File photo = this$01.getPhotoFile();
                        User profileUser = (User)this.payload;
                        // With an existing photo file the photo is uploaded and
                        // ProfileUpdateListener gets the user; otherwise the profile is updated
                        // directly with the stored photo url.
                        if (photo != null && photo.exists()) {
                            // Without a context nothing is uploaded and no profile update is sent.
                            if (this$01.getContext() != null) {
                                this$01.getContext();
/* left out: Kotlin properties read as Java fields
                                File photoFile = this$01.photoFile;
*/
                                File photoFile = this$01.getPhotoFile();
                                String absolutePath;
                                if (photoFile != null) {
                                    absolutePath = photoFile.getAbsolutePath();
                                } else {
                                    absolutePath = null;
                                }
                                ProfileUpdateListener profileListener = new ProfileUpdateListener(profileUser, this$01);

                                if (absolutePath != null) {
                                    // Each save starts a new thread, so repeated clicks run
                                    // uploads in parallel.
                                    ImageUploadTask uploadTask = new ImageUploadTask(absolutePath, "pridatec/users/", profileListener);
                                    (new Thread(uploadTask)).start();
                                }
                            }
                        } else {
                            String login = this$01.getBinding().loginInput.getText().toString();
                            String name = this$01.getBinding().nameInput.getText().toString();
                            String about = this$01.getBinding().aboutInput.getText().toString();
                            // payload must be the profile User here; a null throws before the
                            // request is built.
                            Intrinsics.checkNotNull(profileUser);
                            Integer age = profileUser.getAge();
                            String gender = profileUser.getGender();
/* left out: Kotlin properties read as Java fields
                            Long countryId = this$01.countryId;
*/
                            Long countryId = this$01.getCountryId();
                            String photoUrl = profileUser.getPhoto();
                            String location = this$01.getBinding().locationInput.getText().toString();
                            // Age, gender and photo url come from the loaded user, not the form;
                            // the text fields come from the inputs.
                            UserUpdateRequest updateRequest = new UserUpdateRequest(
                                    login, name, about, age, gender,
                                    countryId, photoUrl, location, "", null);
                            RetrofitApi.Companion.getUserService().updateProfile(updateRequest).enqueue(new ProfileUpdateCallback(this$01, 13));
                        }
                    }
                } else {
/* left out: library names under their obfuscated or other names
                    Toast.makeText(this$01.b0(), "Type your name please", 0).show();
*/
                    Toast.makeText(this$01.requireContext(), "Type your name please", 0).show();
                }
                break;
            default:
                int id = ItemComments.DEFAULT_STATE;
                ItemComments commentsView = (ItemComments) this.target;
                Intrinsics.checkNotNullParameter(commentsView, "this$0");
                CommentItem item = (CommentItem) this.payload;
                Intrinsics.checkNotNullParameter(item, "$item");
/* left out: Kotlin properties read as Java fields
                ItemComments.OnItemClickListener commentsListener = commentsView
                        .onItemClickListener;
*/
                ItemComments.OnItemClickListener commentsListener = commentsView.getOnItemClickListener();
                if (commentsListener != null) {
                    // A plain click on a comment is forwarded as onItemLongClick.
                    commentsListener.onItemLongClick(item);
                }
        }

    }
}
