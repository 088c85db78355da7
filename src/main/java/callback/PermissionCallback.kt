/*
 * The isActive check drops a result that comes after the waiting coroutine was cancelled or
 * already resumed, where a second resume would throw.
 */
package callback

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting VpnHelper with the VPN consent result: true when granted.
 */
class PermissionCallback(private val continuation: CancellableContinuation<Boolean>) {
    fun onResult(granted: Boolean) {
        if (continuation.isActive) continuation.resume(granted)
    }
}
