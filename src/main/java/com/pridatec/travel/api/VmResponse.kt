/*
 * Wraps a result as Success or Error; onError and onSuccess run their callback only for the
 * matching case and return this, so the calls can be chained in either order.
 */
package com.pridatec.travel.api

sealed class VmResponse<T> {
    data class Success<T>(
        val data: T
    ) : VmResponse<T>()

    data class Error<T>(
        val data: T? = null,
        val exception: Exception?,
        val noErrorHandle: Boolean = false
    ) : VmResponse<T>()

    fun onError(error: (data: T?, exception: Exception?) -> Unit): VmResponse<T> {
        if (this is Error) {
            error(data, exception)
        }
        return this
    }

    fun onSuccess(success: (data: T) -> Unit): VmResponse<T> {
        if (this is Success) {
            success(data)
        }
        return this
    }
}
