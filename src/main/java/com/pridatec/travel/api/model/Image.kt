/*
 * Image id and url mapped from JSON and made Parcelable by hand so it can be passed through an
 * Android Parcel.
 */
package com.pridatec.travel.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Image(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("url") val url: String


) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id then url; createFromParcel must read them back in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(url)
    }



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(`in`: Parcel): Image {
                // The !! throws if the parcel holds a null string at this position.
                return Image(`in`.readInt(), `in`.readString()!!)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }
}
