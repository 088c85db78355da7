/*
 * Runs VpnSdk initialization at app startup. The system creates declared content providers and
 * calls their onCreate before Application.onCreate, so VpnSdk.init runs early with the provider's
 * context.
 */
package com.fenlador.vpncore

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.database.Cursor
import vpn.sdk.VpnSdk

class VpnProvider: ContentProvider() {
    override fun onCreate(): Boolean {
        VpnSdk.init(context!!)
        // Returning true reports that the provider loaded successfully.
        return true
    }
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        TODO()
    }

    override fun getType(uri: Uri): String? {
        TODO()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TODO()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        TODO()
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        TODO()
    }
}
