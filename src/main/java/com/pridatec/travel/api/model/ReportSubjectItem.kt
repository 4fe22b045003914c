/*
 * Report subject name with a mutable selected flag; data-class equality also compares that flag.
 */
package com.pridatec.travel.api.model

data class ReportSubjectItem(
    val name: String,
    var isSelected: Boolean = false
)
