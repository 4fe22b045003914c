/*
 * Wraps a nullable account string for an existence check.
 */
package com.pridatec.travel.api.model

data class CheckExistsParam (
    val account : String?
)
