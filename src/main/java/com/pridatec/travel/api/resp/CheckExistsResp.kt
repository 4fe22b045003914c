/*
 * Carries a non-null exists flag as an ApiResp subtype with data-class equality.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp

data class CheckExistsResp(val exists: Boolean) : ApiResp()
