/*
 * Request body holding a single type string sent under the key type.
 */
package com.pridatec.travel.api.model

import com.google.gson.annotations.SerializedName

data class ImageRequest(
    @SerializedName("type")
    val type : String)
