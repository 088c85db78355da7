/*
 * Parcels a status, the nested VpsJson and a message in that fixed order. createFromParcel reads
 * them back in the same order and hands the middle section to VpsJson.CREATOR.
 */
package com.fenravel.fast.net

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VpsJsonResponse(
    val status: Int,
    val data: VpsJson,
    val msg: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        data.writeToParcel(parcel, flags)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VpsJsonResponse> {
        override fun createFromParcel(parcel: Parcel): VpsJsonResponse {
            // The !! assumes a non-null msg string was written, which the non-null field provides.
            return VpsJsonResponse(
                parcel.readInt(), VpsJson.CREATOR.createFromParcel(parcel), parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VpsJsonResponse?> {
            return arrayOfNulls(size)
        }
    }
}
