/*
 * Holds one value report; @Keep keeps its field names for Gson's name-based mapping.
 */
package com.fenravel.fast.net

import androidx.annotation.Keep

@Keep
data class ValueModel(
    val uploadIp: String,
    val advId: String,
    val unitCode: String,
    val precision: Int,
    val values: Long,
    val adPlatform: String,
    val format: String
)
