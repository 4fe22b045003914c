/*
 * Wraps a mutable list of integer ids as one parameter object.
 */
package com.pridatec.travel.api.model

import java.util.ArrayList

data class LocalUserSetParam(
    val ids:ArrayList<Int>
)
