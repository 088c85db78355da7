/*
 * Singleton whose string form matches the text Kotlin's Unit prints.
 */
package app.version

object UnitMarker {
    override fun toString() = "kotlin.Unit"
}
