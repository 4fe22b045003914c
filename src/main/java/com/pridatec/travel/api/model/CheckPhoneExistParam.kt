/*
 * Wraps a non-null phone string for an existence check.
 */
package com.pridatec.travel.api.model

data class CheckPhoneExistParam (
        val phone : String
)
