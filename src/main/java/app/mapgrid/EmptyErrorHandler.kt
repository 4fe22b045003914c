/*
 * Shared error callback for VmResponse.onError that drops both arguments.
 */
package app.mapgrid

import com.pridatec.travel.api.ApiResp

object EmptyErrorHandler : (ApiResp?, Exception?) -> Unit {
    override fun invoke(resp: ApiResp?, error: Exception?) {
        // Errors are ignored.
    }
}
