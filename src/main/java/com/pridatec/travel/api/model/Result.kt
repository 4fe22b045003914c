/*
 * Maps each outcome to an integer: OK is zero, named failures are positive, and UNKNOWN_ERROR is
 * -1.
 */
package com.pridatec.travel.api.model

enum class Result(val value: Int) {
    OK(0),
    PASSWORD_MISMATCH(1),
    INSERT_FAIL(2),
    UPDATE_FAIL(3),
    DUPLIATED_DATA(4),
    NO_DATA_FOUND(5),
    FILE_UPLOAD_FAILED(6),
    UNKNOWN_ERROR(-1),
}
