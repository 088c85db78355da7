/*
 * Holds a parsed response pairing a numeric status with a message string.
 */
package com.fenravel.fast.net

import androidx.annotation.Keep

@Keep
data class PingJsonResponse(
    val status: Int,
    val msg: String
)
