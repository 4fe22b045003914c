package app.travel.post

import androidx.lifecycle.v_2
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.RespType
import com.pridatec.travel.api.VmResponseArray
import com.pridatec.travel.api.convertResp
import log.Logger

internal class ApiArrayErrorCallback(
    val liveData: v_2<Any>,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // kind 0 expects a Throwable and any other kind a nullable ApiResp; a null response posts
        // nothing.
        when (kind) {
            0 -> {
                val throwable = value as Throwable
                Logger.error("ViewModelBase", "requestArrayApi error: ${throwable.message}", throwable)

                // Throwables that are not Exceptions are wrapped so the error response still
                // carries an Exception.
                val exception = if (throwable is Exception) {
                    throwable
                } else {
                    Exception(throwable)
                }

                val data: Nothing? = null
                // The subject is the constant ERROR, so only the Error branch runs, with null data
                // and false.
                val result = when (RespType.ERROR) {
                    RespType.SUCCESS -> VmResponseArray.Success(data!!)
                    RespType.ERROR -> VmResponseArray.Error(data, exception, false)
                }
                liveData.j(result)
            }

            1 -> {
                val apiResult = value as ApiResp?
                if (apiResult != null) {
                    val result = convertResp<Nothing>(RespType.SUCCESS, apiResult)
                    liveData.j(result)
                }
            }

            else -> {
                val apiResult = value as ApiResp?
                if (apiResult != null) {
                    val result = convertResp<Nothing>(RespType.SUCCESS, apiResult)
                    liveData.j(result)
                }
            }
        }
    }
}
