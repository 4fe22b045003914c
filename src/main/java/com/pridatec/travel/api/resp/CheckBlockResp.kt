/*
 * Holds a nullable result flag; as a plain class it gets no generated equals or copy.
 */
package com.pridatec.travel.api.resp

import com.pridatec.travel.api.ApiResp

class CheckBlockResp(val result: Boolean?) : ApiResp()
