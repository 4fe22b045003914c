/*
 * Login response holding a user id, with numeric Result codes.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp

data class LoginResp (
    val id: Long
) : ApiResp() {
    /**
     * UNKNOWN_ERROR is the only constant with a negative code.
     */
    enum class Result(val value: Int) {
        OK(0),
        PASSWORD_MISMATCH(1),
        INSERT_FAIL(2),
        UPDATE_FAIL(3),
        DUPLIATED_DATA(4),
        NO_DATA_FOUND(5),
        FILE_UPLOAD_FAILED(6),
        UNKNOWN_ERROR(-1)
    }
}
