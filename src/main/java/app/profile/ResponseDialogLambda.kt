/*
 * Runs when blocking a user succeeds. The argument must be an ApiResp. If the fragment still has a
 * context, it shows an alert with the block texts, whose OK button is handled by
 * DialogClickHandler with the fragment.
 */
package app.profile

import androidx.appcompat.app.AlertDialog
import app.gift.DialogClickHandler
import com.pridatec.travel.R
import com.pridatec.travel.api.ApiResp
import kotlin.jvm.internal.Lambda

class ResponseDialogLambda(private val fragment: UserProfileFragment2) :
    Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        value as ApiResp
        val context = fragment.context
        if (context != null) {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(R.string.block_user_text2)
            builder.setTitle(R.string.block_user_text1)
            builder.setPositiveButton(R.string.ok, DialogClickHandler(2, fragment))
            builder.show()
        }
    }
}
