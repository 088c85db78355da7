/*
 * Carries remote settings (intervals, limits, a country code, a list string and flags, each with a
 * default), plus an optional force-update block and optional lists of ad and connect-mode entries,
 * and makes them Parcelable. writeToParcel and the private Parcel constructor must visit the
 * fields in exactly the same order. Nested objects are written by their own writeToParcel and read
 * back through their CREATOR, so those layouts must line up too.
 */
package com.fenravel.fast.net

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ConfigJson(
    val request_interval: Int = 2 * 60,
    val prior_country: String = "US",
    val launch_time: Int = 8,
    val VPBlack_List: String = "",
    val NavClickLim: Int = 2,
    val IntClickLim: Int = 2,
    val ConMaxTime: Int = 60,
    val consure : Boolean = true,
    val Contime: Int = 10,


    val configForceUpdate: ConfigForceUpdate? = null,
    val ad_configs: List<AdConfigs>? = null,
    val connect_modes: List<ConnectMode>? = null
) : Parcelable {

    /**
     * Each nullable member is read after a presence int, where 0 means null and nothing follows.
     * Each list also has its size before the elements. For example, a two-item ad list reads as 1,
     * 2, then two AdConfigs records.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else ConfigForceUpdate.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<AdConfigs>(size)
                .apply {
                    // repeat reads exactly size elements. A size of 0 gives an empty list, which
                    // is distinct from the null that the presence flag marks.
                    repeat(size) {
                        add(AdConfigs.CREATOR.createFromParcel(parcel))
                    }
                }
        },
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<ConnectMode>(size)
                .apply {
                    repeat(size) {
                        add(ConnectMode.CREATOR.createFromParcel(parcel))
                    }
                }
        }
    ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(request_interval)
        parcel.writeString(prior_country)
        parcel.writeInt(launch_time)
        parcel.writeString(VPBlack_List)
        parcel.writeInt(NavClickLim)
        parcel.writeInt(IntClickLim)
        parcel.writeInt(ConMaxTime)
        parcel.writeInt(if(consure) 1 else 0)
        parcel.writeInt(Contime)
        // This is the presence marker that the constructor checks before calling
        // ConfigForceUpdate.CREATOR. Writing 1 without the object, or the reverse, would shift
        // every later read.
        if (configForceUpdate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            configForceUpdate.writeToParcel(parcel, flags)
        }
        if (ad_configs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many to read. For example,
            // three entries write 1, 3, then the three records.
            parcel.writeInt(ad_configs.size)
            ad_configs.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (connect_modes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(connect_modes.size)
            connect_modes.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    class ConfigJsonCreator : Parcelable.Creator<ConfigJson> {
        override fun createFromParcel(source: Parcel?): ConfigJson {
            return ConfigJson(source!!)
        }

        override fun newArray(size: Int): Array<ConfigJson?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigJson> = ConfigJsonCreator()
    }
}
