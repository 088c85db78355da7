package tornetra

import java.util.Locale

open class VpnType {
    /**
     * Every instance, subclass included, has this same name, so all VpnType values are equal.
     */
    val name: String = "openvpn".lowercase(Locale.ROOT)

    /**
     * Final and name-based, so subclasses cannot change equality.
     */
    final override fun equals(other: Any?): Boolean = if (other is VpnType) this.name == other.name else false

    final override fun hashCode(): Int = name.hashCode()

    final override fun toString(): String = name
}
