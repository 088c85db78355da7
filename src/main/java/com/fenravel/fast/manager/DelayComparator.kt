/*
 * Orders servers by ascending delay_time, so a sort puts the lowest ping first.
 */
package com.fenravel.fast.manager

import com.fenravel.fast.net.Server
import java.util.Comparator

class DelayComparator : Comparator<Server> {
    override fun compare(o1: Server, o2: Server): Int {
        return compareValues(o1.delay_time, o2.delay_time)
    }
}
