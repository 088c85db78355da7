/*
 * Holds a server reply's status code and message, kept intact for reflective JSON mapping.
 */
package com.fenravel.fast.net

import androidx.annotation.Keep

@Keep
data class ValueResponse(
    val status: Int,
    val message: String
)
