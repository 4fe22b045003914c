/*
 * Success handler for the activity's own-posts request. It records the list size in the shared
 * SELF_POST_COUNT, logs it, and opens the main screen, as the error handler also does.
 */
package app.login

import android.util.Log
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.ui.login.AcvLogin
import model.ItemList

class SelfPostCountLambda(
    private val activity: AcvLogin,
) : Function1<ItemList, Unit> {
    override fun invoke(itemList: ItemList) {
        PridatecApplication.SELF_POST_COUNT = itemList.size
        Log.d(
            "Tag",
            "PridatecApplication.SELF_POST_COUNT " + PridatecApplication.SELF_POST_COUNT,
        )
        activity.startMainScreen()
        return Unit
    }
}
