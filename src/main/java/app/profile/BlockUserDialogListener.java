package app.profile;

import android.content.DialogInterface;

import actions.LiveDataErrorHandler;
import actions.LiveDataSuccessHandler;
import adapters.TaskCallbackAdapter;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.viewmodel.ViewModelUser;

/**
 * Handles the dialog button that removes a user from the block list.
 */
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
        ra.l_2.f(fragment, "this$0");
        User user = this.user;
        ra.l_2.f(user, "$item");
        long id = user.getId();
        androidx.lifecycle.O_2 userViewModel = fragment.userViewModel;
        androidx.lifecycle.t_2 blockResult = ((ViewModelUser) userViewModel.getValue()).blockResult;
        u2.p_2 owner = fragment.y();
        TaskCallbackAdapter onResult = new TaskCallbackAdapter(fragment, 7);
        // The observer is registered before the request starts, so the result posted into
        // blockResult is seen. Each click registers one more observer.
        blockResult.e(owner, new BlockedUsersFragment.BlockedUsersObserver(onResult));
        ViewModelUser viewModel = (ViewModelUser) userViewModel.getValue();
        F9.l_2 request = viewModel.repository.delUserBlock(id);
        androidx.lifecycle.v_2 result = viewModel.blockResult;
        // Success and error handlers both write to the same blockResult LiveData. The observer
        // above receives both outcomes.
        H9.b_2 disposable = request.subscribeOn(aa.a_2.b).observeOn(G9.a_2.a())
                .subscribe((new LiveDataSuccessHandler(result, 2))::invoke, (new LiveDataErrorHandler(result, 0))::invoke);
        ra.l_2.e(disposable, "subscribe(...)");
        // The subscription is handed to the view model instead of being held here.
        viewModel.addDisposable(disposable);
    }
}
