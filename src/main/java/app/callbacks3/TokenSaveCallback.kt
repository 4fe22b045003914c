/*
 * Passes a VmResponse's success value to the shared TokenSaver, which stores it as the app's
 * token, so the value must be an OauthTokenResp.
 */
package app.callbacks3

import com.pridatec.travel.api.VmResponse
import kotlin.jvm.internal.Lambda

class TokenSaveCallback(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        var p1 = p1 as VmResponse<Any?>
        p1.onSuccess { TokenSaver.instance(it) }
        return Unit
    }

    companion object {
        @JvmField
        val instance = TokenSaveCallback(1)
    }
}
