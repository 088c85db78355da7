/*
 * Lists the three stages a speed test can be in: idle, testing, finished.
 */
package com.fenravel.fast.ui.fragment

enum class SpeedTestState {
    IDLE,
    TESTING,
    FINISH
}
