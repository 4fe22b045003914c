/*
 * Pairs a share id with a URL; @Keep stops code shrinking from removing or renaming the class.
 */
package com.pridatec.travel.api.model

import androidx.annotation.Keep

@Keep
data class ShareItem(
    val sid: Long,
    val url: String
)
