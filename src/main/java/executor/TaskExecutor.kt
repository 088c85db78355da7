/*
 * Each executor owns its own job, and the dispatcher passed in decides which threads the tasks run
 * on.
 */
package executor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The scope a service runs its tasks in: one failing task does not cancel the others, cancelling
 * the scope's job ends them all.
 */
class TaskExecutor(dispatcher: CoroutineDispatcher) {
    val scope = CoroutineScope(SupervisorJob() + dispatcher)
}
