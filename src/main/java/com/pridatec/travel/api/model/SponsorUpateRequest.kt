/*
 * Plain class rather than a data class, so instances compare by identity.
 */
package com.pridatec.travel.api.model

class SponsorUpateRequest(val sponsors: ArrayList<Long>) {
    /**
     * Mutable flag declared outside the constructor, so it always starts false.
     */
    var isSelected = false
}
