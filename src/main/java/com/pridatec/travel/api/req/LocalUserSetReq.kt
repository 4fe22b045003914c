/*
 * Wraps a list of integer ids as one request body.
 */
package com.pridatec.travel.api.req

import java.util.ArrayList

data class LocalUserSetReq(val ids: ArrayList<Int>)
