/*
 * Formats byte counts and transfer speeds for display, picking the unit by repeated division.
 */
package vpn.util

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.util.Locale

object ByteCountFormatter {
    private val sizeUnits = arrayOf("B", "kB", "MB", "GB", "TB")
    private val speedUnits = arrayOf("bit/s", "kbit/s", "Mbit/s", "Gbit/s", "Tbit/s")

    /**
     * A byte count as B, kB, MB ... (steps of 1024), or with [speed] bytes per second as bit/s,
     * kbit/s, Mbit/s ... (steps of 1000), with one decimal above the first unit in the locale of
     * [res]. Example: 1536 gives "1.5 kB"; 1536 with speed gives "12.3 kbit/s".
     */
    @JvmStatic
    fun format(bytes: Long, speed: Boolean, res: Resources): String {
        val value = if (speed) bytes * 8 else bytes
        val step = if (speed) 1000.0 else 1024.0
        val units = if (speed) speedUnits else sizeUnits
        // Values below one step, negative ones included, print as whole numbers in the first unit;
        // for example, 100 bytes as a speed give 800 bit/s.
        if (value < step) return "$value ${units[0]}"
        var scaled = value.toDouble()
        var exp = 0
        // The unit index stops at the last unit, so anything beyond TB stays in TB as a larger
        // number.
        while (scaled >= step && exp < units.size - 1) {
            scaled /= step
            exp++
        }
        // The first configured locale picks the decimal mark; when there is none, the default
        // locale is used.
        val locale = ConfigurationCompat.getLocales(res.configuration).get(0) ?: Locale.getDefault()
        return String.format(locale, "%.1f %s", scaled, units[exp])
    }
}
