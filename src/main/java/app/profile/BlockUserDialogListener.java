/*
 * Handles a click on a dialog from the blocked-users screen by sending delUserBlock for the chosen
 * user's id and publishing the outcome through the user view model's block-user LiveData. The
 * fragment first observes that LiveData with a TaskCallbackAdapter. The repository call then runs
 * on the io scheduler and delivers on the main thread, where both the success and error callbacks
 * write into the same LiveData.
 */
package app.profile;

import android.content.DialogInterface;

import app.travel.post.ApiErrorOrResultCallback;
import app.travel.post.ApiResultCallback;
import app.listeners.TaskCallbackAdapter;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.viewmodel.ViewModelUser;

public final class BlockUserDialogListener implements DialogInterface.OnClickListener {
    public final BlockedUsersFragment fragment;
    public final User user;

    public BlockUserDialogListener(BlockedUsersFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        BlockedUsersFragment fragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        User user = this.user;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(user, "$item");
        long id = user.getId();
        var userViewModel = fragment.userViewModelLazy;
        var blockResult = ((ViewModelUser) userViewModel.getValue()).getBlockUserLive();
        var owner = fragment.getViewLifecycleOwner();
        TaskCallbackAdapter onResult = new TaskCallbackAdapter(fragment, 7);
        // The observer is registered before the request is subscribed. It is tied to the view
        // lifecycle owner, so updates stop once the fragment's view is destroyed.
        blockResult.observe(owner, onResult);
        ViewModelUser viewModel = (ViewModelUser) userViewModel.getValue();
        var request = viewModel.getRepository().delUserBlock(id);
        var result = viewModel.getBlockUserLive();
        // The success callback (ApiResultCallback, tag 2) and the error callback
        // (ApiErrorOrResultCallback, tag 0) both wrap the same block-user LiveData, so the
        // observer above sees either outcome.
        var disposable = request.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((new ApiResultCallback(result, 2))::invoke, (new ApiErrorOrResultCallback(result, 0))::invoke);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(disposable, "subscribe(...)");
        // The Disposable is kept by the view model rather than by this listener, which is only
        // referenced for the length of the click.
        viewModel.addDisposable(disposable);
    }
}
