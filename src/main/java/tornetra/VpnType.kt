package tornetra

import java.util.Locale

open class VpnType {
    /**
     * Every instance, subclass included, has this same name; it names the type in reports.
     */
    val name: String = "openvpn".lowercase(Locale.ROOT)

    /**
     * Final, so subclasses cannot change equality: values of one subclass are equal, so that the
     * registry keeps one factory per subclass.
     */
    final override fun equals(other: Any?): Boolean = if (other is VpnType) javaClass == other.javaClass && this.name == other.name else false

    final override fun hashCode(): Int = name.hashCode()

    final override fun toString(): String = name
}
