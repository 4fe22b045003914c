/*
 * Error handler for the activity's own-posts request. It ignores both arguments and opens the main
 * screen anyway.
 */
package app.login

import com.pridatec.travel.ui.login.AcvLogin
import model.ItemList

class SelfPostCountErrorLambda(
    private val activity: AcvLogin,
) : Function2<ItemList?, Exception?, Unit> {
    override fun invoke(itemList: ItemList?, exc: Exception?) {
        activity.startMainScreen()
    }
}
