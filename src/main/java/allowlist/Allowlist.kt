/*
 * Each call to load reads the stored set again and leaves entries and loaded untouched, so the
 * caller fills those itself.
 */
package allowlist

import android.content.Context

/**
 * The package names kept out of the VPN: the app blacklist that LocalConfigCollector saves from the
 * config (SharedPreferences "app_filter", key "app_black_list"). VpnSdk.init loads it once.
 */
object Allowlist {
    @Volatile
    var loaded = false

    val entries: MutableSet<String> = HashSet()

    /**
     * No stored set gives an empty set; otherwise a copy of it.
     */
    fun load(context: Context): Set<String> =
        context.getSharedPreferences("app_filter", Context.MODE_PRIVATE)
            .getStringSet("app_black_list", null)?.toSet() ?: emptySet()
}
