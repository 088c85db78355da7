/*
 * Returns the stored m_2.a value on every call, whatever argument is passed.
 */
package app.bridge

import uh.d_2
import uh.m_2

class ProviderAdapter : m_2.b_2 {
    val INSTANCE: m_2 = m_2.a
    override fun a(it: d_2): m_2 {
        return INSTANCE
    }

}
