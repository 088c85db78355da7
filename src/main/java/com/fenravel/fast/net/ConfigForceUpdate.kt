/*
 * Holds a minimum app version, a force flag and optional package name, title and message, and
 * makes them Parcelable. writeToParcel writes the five fields in declaration order and the private
 * Parcel constructor reads them back in that same order, so both must change together. CREATOR,
 * exposed as a static field by @JvmField, is what Android uses to rebuild it.
 */
package com.fenravel.fast.net

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ConfigForceUpdate(
    val appVerMin: Int,
    val isForce: Boolean,
    val packageName: String?,
    val title: String?,
    val message: String?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(appVerMin)
        parcel.writeInt(if (isForce) 1 else 0)
        parcel.writeString(packageName)
        parcel.writeString(title)
        parcel.writeString(message)
    }

    class ConfigForceUpdateCreator : Parcelable.Creator<ConfigForceUpdate> {
        override fun createFromParcel(source: Parcel?): ConfigForceUpdate {
            return ConfigForceUpdate(source!!)
        }

        override fun newArray(size: Int): Array<ConfigForceUpdate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ConfigForceUpdate> = ConfigForceUpdateCreator()
    }
}
