/*
 * Pairs a mode number with a list of Config entries and makes it Parcelable. The Parcel layout is
 * the mode, the list size, then each Config written by its own writeToParcel. The private
 * constructor reads the same sequence and decodes each element through Config.CREATOR.
 */
package com.fenravel.fast.net

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ConnectMode(
    val mode: Int,
    val configs: List<Config>
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt().let { size ->
            ArrayList<Config>(size).apply {
                repeat(size) {
                    add(Config.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mode)
        // The list is non-null, so no presence flag is written. An empty list writes just a size
        // of 0.
        parcel.writeInt(configs.size)
        configs.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    class ConnectModeCreator : Parcelable.Creator<ConnectMode> {
        override fun createFromParcel(source: Parcel?): ConnectMode {
            return ConnectMode(source!!)
        }

        override fun newArray(size: Int): Array<ConnectMode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectMode> = ConnectModeCreator()
    }
}
