/*
 * Carries one network's SSID, signal, security, connection, IP and MAC as six strings, and makes
 * them Parcelable by writing and reading them in one fixed order.
 */
package app.ui.list

import android.os.Parcel
import android.os.Parcelable

data class SecurityModel(
    val ssid: String,
    val signal: String,
    val security: String,
    val connection: String,
    val ip: String,
    val mac: String,
): Parcelable {
    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in that same
     * order, so changing either side alone swaps fields.
     */
    override fun writeToParcel(out: Parcel, extendedFlags: Int) {
        out.writeString(ssid)
        out.writeString(signal)
        out.writeString(security)
        out.writeString(connection)
        out.writeString(ip)
        out.writeString(mac)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SecurityModel> {
            override fun createFromParcel(parcel: Parcel): SecurityModel {
                // Each readString result is forced non-null, so a parcel holding a null string
                // throws here.
                return SecurityModel(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SecurityModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
