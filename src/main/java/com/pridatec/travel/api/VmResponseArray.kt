/*
 * Wraps a list result as Success or Error. onError and onSuccess run their block only for the
 * matching case and return the same object, so calls chain in either order.
 */
package com.pridatec.travel.api

/**
 * List twin of VmResponse. An Error may still carry partial data.
 */
sealed class VmResponseArray<T> {
    data class Success<T>(
        val data: T
    ) : VmResponseArray<T>()

    data class Error<T>(
        val data: T? = null,
        val exception: Exception? = null,
        val noErrorHandle: Boolean = false
    ) : VmResponseArray<T>()

    fun onError(error: (data: T?, exception: Exception?) -> Unit): VmResponseArray<T> {
        if (this is Error) {
            error(data, exception)
        }
        return this
    }

    fun onSuccess(success: (data: T) -> Unit): VmResponseArray<T> {
        if (this is Success) {
            success(data)
        }
        return this
    }
}
