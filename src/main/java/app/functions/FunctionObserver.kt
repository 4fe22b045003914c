package app.functions

import app.gift.GiftFragment
import androidx.lifecycle.ViewModelProvider
import app.travel.post.ReportType
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.model.User
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser

/**
 * Kind 2 (GiftFragment donor avatar): once the donor's details load, the user view model gets the
 * user and USER_PROFILE opens.
 */
class FunctionObserver(val fragment: GiftFragment, val kind: Int) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    val response = value as? VmResponse.Success<*> ?: return
    val user = response.data as? User ?: return
    val models = ViewModelProvider(fragment.requireActivity())
    val userViewModel = models[ViewModelUser::class.java]
    userViewModel.reset()
    userViewModel.currentUser = user
    models[ViewModelMain::class.java].uiStateLive.setValue(ReportType.USER_PROFILE)
  }
}
