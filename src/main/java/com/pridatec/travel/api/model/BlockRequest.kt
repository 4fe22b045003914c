/*
 * Carries a block or unblock flag together with the target id.
 */
package com.pridatec.travel.api.model

data class BlockRequest(
    val isBlock: Boolean,
    val blockId: Long
)
