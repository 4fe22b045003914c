/*
 * Posts a response for a callback value to liveData. Kind 0 reads an ApiResp and posts the SUCCESS
 * result from convertResp, and any other kind reads an ItemList and posts it as
 * VmResponseArray.Success. Null values post nothing.
 */
package app.travel.post

import androidx.lifecycle.MutableLiveData
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.RespType
import com.pridatec.travel.api.VmResponseArray
import com.pridatec.travel.api.convertResp
import paging.ItemList

internal class ApiListResultCallback<T>(
    val liveData: MutableLiveData<T>,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val apiResult = value as ApiResp?
                if (apiResult != null) {
                    val result = convertResp<Nothing>(RespType.SUCCESS, apiResult)
                    liveData.postValue(result as T)
                }
            }

            else -> {
                val itemList = value as ItemList<*>?
                if (itemList != null) {
                    // The when is on the constant SUCCESS, so the Error branch is never taken and
                    // the list is always posted as Success.
                    val result = when (RespType.SUCCESS) {
                        RespType.SUCCESS -> VmResponseArray.Success(itemList)
                        RespType.ERROR -> VmResponseArray.Error(data = itemList)
                    }
                    liveData.postValue(result as T)
                }
            }
        }
    }
}
