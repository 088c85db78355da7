/*
 * Holds a descendant view lookup that returns null instead of throwing, and a flag resource URI
 * built from a country code.
 */
package util

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.fenravel.fast.R

/**
 * The app's view and resource helper: the bindings look up their required views here, and the
 * server rows and the main screen take their flag image from here.
 */
object CoroutineLauncher {
    /**
     * Finds the view with [id] among the descendants of [rootView] (the root itself is not
     * matched), or null when no descendant has it.
     */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) {
            return null
        }
        for (i in 0 until rootView.childCount) {
            // findViewById also checks the child itself, so every descendant is searched, depth
            // first, in child order.
            val view = rootView.getChildAt(i).findViewById<T>(id)
            if (view != null) {
                return view
            }
        }
        return null
    }

    /**
     * The flag image of a country: the drawable flag_<code>, e.g. "US" gives
     * android.resource://com.fenravel.fast/drawable/flag_us.
     */
    @JvmStatic
    fun flagUri(countryShort: String): Uri {
        // The package comes from R's class name, so no Context is needed; for example,
        // com.fenravel.fast.R gives com.fenravel.fast.
        val packageName = R::class.java.name.substringBeforeLast('.')
        return Uri.parse("android.resource://$packageName/drawable/flag_${countryShort.lowercase()}")
    }
}

/**
 * Top-level form of flagUri, for callers that want a plain function.
 */
fun getFlagUri(countryShort: String): Uri = CoroutineLauncher.flagUri(countryShort)
