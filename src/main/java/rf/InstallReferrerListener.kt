/*
 * Handles the single setup result of an install referrer client.
 */
package rf

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import logging.Logger

/**
 * Reads the install referrer once the client is connected, logs it and ends the connection.
 */
class InstallReferrerListener(
    private val client: InstallReferrerClient,
    context: Context
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                // Reading the referrer can throw, for example when the service connection has
                // dropped; the error is only logged.
                Logger.log("installReferrer ---${client.installReferrer.installReferrer}")
            } catch (e: Exception) {
                Logger.error(e)
            }
        } else {
            Logger.log("installReferrer unavailable --- code=$responseCode")
        }
        // The connection is ended on every path, so each client serves a single read.
        client.endConnection()
    }

    /**
     * A dropped service connection is ignored, and no reconnect is tried.
     */
    override fun onInstallReferrerServiceDisconnected() {
    }
}
