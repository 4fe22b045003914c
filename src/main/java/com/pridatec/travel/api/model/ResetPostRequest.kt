/*
 * Immutable request that names its user only by id, which may be null.
 */
package com.pridatec.travel.api.model

data class ResetPostRequest(
    val userId: Long?
)
