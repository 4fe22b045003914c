/*
 * Describes a category; isSelected sits outside the constructor, so equals, hashCode and copy
 * ignore it.
 */
package com.pridatec.travel.api.model

data class CategoryItem (
    val id: Long,
    val name: String,
    val memo : String = "",
    val icon : String = "",
    val iconSel : String = "",
    val active: Boolean = false,
    val regDate: Long = 0
){
    var isSelected : Boolean = false
}
