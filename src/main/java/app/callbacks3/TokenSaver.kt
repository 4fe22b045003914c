/*
 * Stores an OauthTokenResp as the app's token through PridatecApplication.AppHelper.setToken. Its
 * shared instance is what TokenSaveCallback invokes with successful response values, and any other
 * argument type makes the cast throw.
 */
package app.callbacks3

import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.OauthTokenResp
import kotlin.jvm.internal.Lambda

class TokenSaver(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        var p1 = p1 as OauthTokenResp
        var debugEnabled = PridatecApplication.debugEnabled
        PridatecApplication.AppHelper.setToken(p1)
        return Unit
    }

    companion object {
        @JvmField
        val instance = TokenSaver(1)
    }
}
