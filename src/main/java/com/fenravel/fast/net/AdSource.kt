/*
 * Parcelable ad source with an id, an integer weight and a type string. AdConfigs embeds these
 * inline in its own parcel.
 */
package com.fenravel.fast.net

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AdSource(val ad_id: String, val weight: Int, val type: String) : Parcelable {

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(ad_id)
        p.writeInt(weight)
        p.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdSource> {
        override fun createFromParcel(parcel: Parcel): AdSource {
            // Reads fields in write order; the `!!` assertions throw if a string was written as
            // null.
            return AdSource(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AdSource?> {
            return arrayOfNulls(size)
        }
    }
}
