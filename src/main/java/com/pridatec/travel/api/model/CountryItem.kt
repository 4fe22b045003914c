/*
 * Holds one country record plus a mutable selection flag.
 */
package com.pridatec.travel.api.model

data class CountryItem(
    val id: Long,
    val code: String,
    val name: String,
    val icon: String
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var isChecked: Boolean = false
}
