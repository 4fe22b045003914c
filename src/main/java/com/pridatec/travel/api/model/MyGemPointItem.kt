/*
 * Wraps a point total that is never null.
 */
package com.pridatec.travel.api.model

data class MyGemPointItem(val points:Long)
