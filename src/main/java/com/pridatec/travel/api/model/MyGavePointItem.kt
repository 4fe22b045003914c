/*
 * Wraps a point total that may be null.
 */
package com.pridatec.travel.api.model

data class MyGavePointItem(val points: Long?)
