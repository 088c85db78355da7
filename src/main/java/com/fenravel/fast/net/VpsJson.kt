/*
 * Wraps a list of servers and makes it Parcelable by hand. writeToParcel writes the count and then
 * each Server in order. createFromParcel reads the count and rebuilds that many Servers, so both
 * sides must keep the same layout.
 */
package com.fenravel.fast.net

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VpsJson(
    val servers: List<Server>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(servers.size)
        servers.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VpsJson> {
        override fun createFromParcel(parcel: Parcel): VpsJson {
            // A count of 0 gives back an empty list.
            val size = parcel.readInt()
            return VpsJson(
                ArrayList<Server>(size).apply {
                    for (i in 0 until size) {
                        add(Server.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<VpsJson?> {
            return arrayOfNulls(size)
        }
    }
}
