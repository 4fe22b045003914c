/*
 * Posts a converted response to liveData for a callback value chosen by kind. Kind 0 takes a
 * Throwable, logs it and posts the ERROR result that convertResp builds from it. Kind 1 and all
 * other kinds take an ApiResp and post the SUCCESS result from convertResp, skipping null.
 */
package app.travel.post

import androidx.lifecycle.MutableLiveData
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.RespType
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.convertResp
import logging.Logger

internal class ApiErrorOrResultCallback<T>(
    val liveData: MutableLiveData<T>,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // This cast throws for null or for a value that is not a Throwable, so kind 0
                // needs a non-null Throwable.
                val throwable = value as Throwable
                Logger.error("ViewModelBase", "requestApi error: ${throwable.message}", throwable)

                // Throwables that are not Exceptions are wrapped, so convertResp receives an
                // Exception in every case.
                val exception = if (throwable is Exception) {
                    throwable
                } else {
                    Exception(throwable)
                }

                val result = convertResp<Nothing>(RespType.ERROR, error = exception)
                liveData.postValue(result as T)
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
