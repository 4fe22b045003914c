/*
 * Handles the two actions of a user's action sheet on the profile screen. The primary action
 * blocks the shown user: it observes blockUserLive, sends the block request on an IO thread and
 * writes the outcome into that LiveData on the main thread, then shows a confirmation dialog on
 * success. The secondary action marks the user for reporting and switches the UI state to the
 * report screen.
 */
package app.profile

import app.mapgrid.ActionSheetFragment
import app.travel.post.ApiErrorOrResultCallback as LiveDataErrorLambda
import app.travel.post.ApiResultCallback as LiveDataSuccessLambda
import app.travel.post.ReportType
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.VmResponse

class UserActionListener(private val fragment: UserProfileFragment2) :
    ActionSheetFragment.ActionListener {
    override fun onPrimaryAction() {
        // Earlier observers are removed first, so repeated taps don't stack observers that would
        // each show the dialog.
        fragment.userViewModel.blockUserLive.removeObservers(fragment.viewLifecycleOwner)
        val observer = UserProfileFragment2.FunctionObserver<VmResponse<ApiResp>>({ vmResponse: VmResponse<ApiResp>? ->
            vmResponse!!.onSuccess(ResponseDialogLambda(fragment))
        })
        fragment.userViewModel.blockUserLive
            .observe(fragment.viewLifecycleOwner, observer)
        val userViewModel = fragment.userViewModel
        val currentUser = fragment.userViewModel.currentUser
        // With no current user, the id passed to the request is null.
        val userId = currentUser?.id
        val request = userViewModel.repository.setUserBlock(userId)
        val blockUserLive = userViewModel.blockUserLive
        val disposable = request.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                LiveDataSuccessLambda(blockUserLive, 1)::invoke,
                LiveDataErrorLambda(blockUserLive, 0)::invoke
            )
        // The subscription is registered with the view model rather than kept here.
        userViewModel.addDisposable(disposable)
    }

    override fun onSecondaryAction() {
        // Mark the shown user as the one to report and request the report screen
        fragment.viewModelReport.reportedUser = fragment.userViewModel.currentUser
        fragment.mainViewModel.uiStateLive.setValue(ReportType.REPORT_USER)
    }
}
