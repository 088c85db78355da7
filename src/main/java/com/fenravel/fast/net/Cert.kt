/*
 * Holds one ovpn string; @Keep stops the shrinker from removing or renaming it.
 */
package com.fenravel.fast.net

import androidx.annotation.Keep

@Keep
data class Cert(val ovpn: String)
