package com.pridatec.travel.api

enum class RespType {
    SUCCESS,
    ERROR
}

/**
 * SUCCESS wraps resp as the success data; ERROR carries only the exception.
 */
@Suppress("UNCHECKED_CAST")
fun <T> convertResp(type: RespType, resp: ApiResp? = null, error: Exception? = null): VmResponse<T> {
    return when (type) {
        RespType.SUCCESS -> VmResponse.Success(resp as T)
        RespType.ERROR -> VmResponse.Error(null, error)
    }
}
