/*
 * Describes one server entry and makes it a Parcelable so it can be passed between Android
 * components. writeToParcel writes all thirteen properties in declaration order, and CREATOR reads
 * them back in exactly that order. Both lists must change together. The last five properties are
 * mutable, so an instance can be updated after it is created.
 */
package com.fenravel.fast.net

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Server(
    val server_alias: String = "",
    val country_short: String = "",
    val city: String = "",
    val group_name: String = "",
    val country_long: String = "",
    val server_ip: String = "",
    val open_ports: String = "",
    val ikev2_ports: String = "",
    var delay_time: Float = 1000f,
    var selected: Boolean = false,
    var userName: String = "",
    var passWord: String = "",
    var encryptPort: String = ""
    ) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(server_alias)
        out.writeString(country_short)
        out.writeString(city)
        out.writeString(group_name)
        out.writeString(country_long)
        out.writeString(server_ip)
        out.writeString(open_ports)
        out.writeString(ikev2_ports)
        out.writeFloat(delay_time)
        // selected is stored as an int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        out.writeInt(if (selected) 1 else 0)
        out.writeString(userName)
        out.writeString(passWord)
        out.writeString(encryptPort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Server> {
        override fun createFromParcel(parcel: Parcel): Server {
            // Each readString result is asserted non-null with !!, so a parcel holding a null
            // string throws instead of building a Server.
            return Server(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Array slots start as null until the framework fills them.
         */
        override fun newArray(size: Int): Array<Server?> {
            return arrayOfNulls(size)
        }
    }
}
