/*
 * Holds a single integer result; unlike its neighbours it does not extend ApiResp.
 */
package com.pridatec.travel.api.resp

data class BuyingResp(val result: Int)
