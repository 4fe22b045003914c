/*
 * Converts one callback value into a response and posts it to liveData, with kind choosing how the
 * value is read. Kind 0 logs the value as a failure and posts a VmResponseArray.Error. Kind 1 and
 * every other kind run the same code, passing a non-null ApiResp to convertResp as SUCCESS.
 */
package app.travel.post

import androidx.lifecycle.MutableLiveData
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.RespType
import com.pridatec.travel.api.VmResponseArray
import com.pridatec.travel.api.convertResp
import logging.Logger

internal class ApiArrayErrorCallback<T>(
    val liveData: MutableLiveData<T>,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val throwable = value as Throwable
                Logger.error("ViewModelBase", "requestArrayApi error: ${throwable.message}", throwable)

                // A Throwable that is not an Exception, such as an Error, becomes the cause of a
                // new Exception.
                val exception = if (throwable is Exception) {
                    throwable
                } else {
                    Exception(throwable)
                }

                val data: Nothing? = null
                // The subject is the constant ERROR, so this yields an Error with null data, the
                // exception and false.
                val result = when (RespType.ERROR) {
                    RespType.SUCCESS -> VmResponseArray.Success(data!!)
                    RespType.ERROR -> VmResponseArray.Error(data, exception, false)
                }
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
