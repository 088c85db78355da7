package fensatix

import com.facebook.LoggingBehavior
import com.facebook.internal.instrument.InstrumentData
import q9.a0
import q9.h_2
import z9.d_2
import java.util.Collections
import java.util.WeakHashMap

/**
 * Use this class to report crashes and determine if any further attempt to use a SDK component
 * should be prevented due to a previous crash.
 */
object FensaTixHandler {
    var enabled = false
    /**
     * Weak keys let a crashed object be garbage collected, and the set then forgets it. Membership
     * uses equals and hashCode.
     */
    val shieldedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    /**
     * Suppress future usages of this object.
     */
    @JvmStatic
    fun recordCrash(t: Throwable?, obj: Any) {
        // While disabled, nothing is recorded, so isShielded stays false.
        if (!enabled) return
        // The object is shielded before, and whatever the result of, the check below.
        shieldedObjects.add(obj)
        val loggingBehaviors: HashSet<LoggingBehavior> = h_2.a
        if (a0.c()) {
            d_2.m(t)

            InstrumentData(t, InstrumentData.Type.FensaTix).d()
        }
    }

    /**
     * Check if the object has crashed in the past.
     */
    @JvmStatic
    fun isShielded(obj: Any): Boolean {
        return shieldedObjects.contains(obj)
    }

}
