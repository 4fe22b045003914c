/*
 * Has the same shape as CheckExistsResp: one non-null exists flag on ApiResp.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp

data class CheckPhoneExistResp(val exists: Boolean) : ApiResp()
