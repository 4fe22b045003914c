/*
 * Wraps a single integer result for a purchase.
 */
package com.pridatec.travel.api.model

data class BuyingResult (
        val result : Int
)
