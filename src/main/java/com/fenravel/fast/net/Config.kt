/*
 * Parcelable triple of port, type and timeout, all stored as plain ints.
 */
package com.fenravel.fast.net

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Config(val port: Int, val type: Int,val timeout: Int) : Parcelable {

    /**
     * Write order is port, type, timeout; createFromParcel reads the ints back in that same order.
     */
    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeInt(port)
        p.writeInt(type)
        p.writeInt(timeout)
    }

    override fun describeContents(): Int = 0


    companion object CREATOR : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config {
            return Config(
                parcel.readInt(),parcel.readInt(),parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Config?> {
            return arrayOfNulls(size)
        }
    }
}
