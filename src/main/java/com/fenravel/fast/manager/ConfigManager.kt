/*
 * Holds the app configuration as a state flow that starts from a default ConfigJson and, on first
 * access to this object, launches loadLocalConfig on fastClient.
 */
package com.fenravel.fast.manager

import com.fenravel.fast.net.ConfigJson
import com.fenravel.fast.net.fastClient
import app.ui.callbacks.EmptyExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

object ConfigManager : KoinComponent {

    val config = MutableStateFlow<ConfigJson>(ConfigJson())

    init {
        fastClient.launch(EmptyExceptionHandler()) {
            loadLocalConfig()
        }
    }

}
