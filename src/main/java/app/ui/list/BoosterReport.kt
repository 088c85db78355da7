/*
 * Holds one report row: a message text and its button label.
 */
package app.ui.list

data class BoosterReport(
    val text: String,
    val btnText: String
)
