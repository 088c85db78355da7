/*
 * log writes at info level, d at debug, and error logs a throwable at error level.
 */
package logging

import timber.log.Timber

/**
 * The app's one logger; every message goes through Timber.
 */
object Logger {

    fun log(msg: String) {
        Timber.i(msg)
    }

    fun d(msg: String) {
        Timber.d(msg)
    }

    fun error(t: Throwable) {
        Timber.e(t)
    }
}
