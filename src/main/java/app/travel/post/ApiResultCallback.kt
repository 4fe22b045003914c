/*
 * Forwards an ApiResp from a callback to liveData as the SUCCESS result from convertResp. Kind 0,
 * kind 1 and every other kind run identical code, so kind has no effect on the outcome.
 */
package app.travel.post

import androidx.lifecycle.MutableLiveData
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.RespType
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.convertResp

internal class ApiResultCallback<T>(
    val liveData: MutableLiveData<T>,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null value is dropped without posting, and a value that is not an ApiResp
                // throws ClassCastException.
                val apiResult = value as ApiResp?
                if (apiResult != null) {
                    val result = convertResp<Nothing>(RespType.SUCCESS, apiResult)
                    // postValue hands the value over to the main thread, so this callback may run
                    // on any thread.
                    liveData.postValue(result as T)
                }
            }

            1 -> {
                val apiResult = value as ApiResp?
                if (apiResult != null) {
                    val result = convertResp<Nothing>(RespType.SUCCESS, apiResult)
                    liveData.postValue(result as T)
                }
            }

            else -> {
                val apiResult = value as ApiResp?
                if (apiResult != null) {
                    val result = convertResp<Nothing>(RespType.SUCCESS, apiResult)
                    liveData.postValue(result as T)
                }
            }
        }
    }
}
