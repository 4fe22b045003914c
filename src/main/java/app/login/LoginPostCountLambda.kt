/*
 * Runs when the user's own posts load after an email login. It stores their count in the app-wide
 * SELF_POST_COUNT, logs it, and then lets the login fragment move on.
 */
package app.login

import android.util.Log
import com.pridatec.travel.PridatecApplication
import model.ItemList

class LoginPostCountLambda(
    private val fragment: LoginFragment,
) : Function1<ItemList, Unit> {
    override fun invoke(itemList: ItemList) {
        PridatecApplication.SELF_POST_COUNT = itemList.size
        Log.d(
            "Tag",
            "PridatecApplication.SELF_POST_COUNT " + PridatecApplication.SELF_POST_COUNT,
        )
        fragment.navigateAfterLogin()
        return Unit
    }
}
