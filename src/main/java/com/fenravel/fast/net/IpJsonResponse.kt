/*
 * Holds a parsed response of place and coordinate fields; each is nullable, so absent values stay
 * null.
 */
package com.fenravel.fast.net

import androidx.annotation.Keep

@Keep
data class IpJsonResponse(
    val status: String?,
    val query: String?,
    val city: String?,
    val region: String?,
    val regionName: String?,
    val country: String?,
    val countryCode: String?,
    val lat: Double?,
    val lon: Double?
)
