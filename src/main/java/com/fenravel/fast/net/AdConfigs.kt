/*
 * Parcelable ad configuration holding an on/off switch, an optional list of AdSource entries and
 * two strings. writeToParcel and createFromParcel must stay in the same field order, because the
 * parcel carries no field names.
 */
package com.fenravel.fast.net

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AdConfigs(
    val ad_switch: Boolean,
    val ad_source: List<AdSource>?,
    val ad_space: String,
    val unitname: String
) : Parcelable {

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeInt(if (ad_switch) 1 else 0)
        // A null list is written as a single 0; a non-null list is written as a 1, then its size,
        // then each AdSource inline. An empty list is therefore 1 followed by 0, which keeps it
        // distinct from null.
        if (ad_source== null) p.writeInt(0)
        else {
            p.writeInt(1)
            p.writeInt(ad_source.size)
            ad_source.forEach { it.writeToParcel(p,flags) }
        }
        p.writeString(ad_space)
        p.writeString(unitname)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdConfigs> {
        override fun createFromParcel(parcel: Parcel): AdConfigs {
            // Kotlin evaluates arguments left to right, so the reads follow the write order: the
            // switch, then the list, then ad_space and unitname.
            return AdConfigs(parcel.readInt() != 0, parcel.let {
                if (it.readInt() == 0) return@let null
                val sources=ArrayList<AdSource>()
                // The count is read once when the range is built, then one AdSource is read per
                // element.
                for (x in 0 until it.readInt()) {
                    sources.add(AdSource.CREATOR.createFromParcel(it))
                }
                sources
            }, parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AdConfigs?> {
            return arrayOfNulls(size)
        }
    }
}
