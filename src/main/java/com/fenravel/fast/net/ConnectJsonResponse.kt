/*
 * Holds a status code and a message, with no Parcel support.
 */
package com.fenravel.fast.net

import androidx.annotation.Keep

@Keep
data class ConnectJsonResponse(
    val status: Int,
    val msg: String
)
