/*
 * Callback taking an optional ApiResp and exception that ignores both.
 */
package app.callbacks4

import com.pridatec.travel.api.ApiResp

object NoOpResultCallback : (ApiResp?, Exception?) -> Unit {
    override fun invoke(p1: ApiResp?, p2: Exception?) {
    }
}
