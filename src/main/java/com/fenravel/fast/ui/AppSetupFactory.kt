/*
 * Subclasses k_2 to change the result of c: when that result is a c_2, its i is set to 1000 before
 * it is returned, and any other result passes through unchanged.
 */
package com.fenravel.fast.ui

import android.app.Application
import se.c_2
import se.k_2
import te.a_2

class AppSetupFactory : k_2() {
    override fun c(application: Application): a_2 {
        val configSupplier = super.c(application)
        if (configSupplier is c_2) {
            configSupplier.i = 1000
        }
        return configSupplier
    }
}
