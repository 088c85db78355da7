/*
 * Wraps a status code, a ConfigJson payload and a message, and makes them Parcelable. It writes
 * the status, then the payload's own fields, then the message, and reads them back in that order.
 */
package com.fenravel.fast.net

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ConfigJsonResponse(
    val status: Int,
    val data: ConfigJson,
    val msg: String
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        ConfigJson.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
    ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        // The payload is written inline with no presence flag, since data is non-null. The
        // constructor reads it straight through ConfigJson.CREATOR.
        data.writeToParcel(parcel,flags)
        parcel.writeString(msg)
    }

    class ConfigJsonResponseCreator : Parcelable.Creator<ConfigJsonResponse> {
        override fun createFromParcel(source: Parcel?): ConfigJsonResponse {
            return ConfigJsonResponse(source!!)
        }

        override fun newArray(size: Int): Array<ConfigJsonResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigJsonResponse> = ConfigJsonResponseCreator()
    }
}
