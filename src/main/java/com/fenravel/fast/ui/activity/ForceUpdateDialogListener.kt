/*
 * Handles the upgrade dialog's answer on the About screen: true opens the Play Store page for the
 * configured package, and the dialog is dismissed whether the answer is true or false.
 */
package com.fenravel.fast.ui.activity

import android.content.Intent
import android.net.Uri
import com.fenravel.fast.net.ConfigForceUpdate
import com.fenravel.fast.ui.dialog.UpgradeDialog

internal class ForceUpdateDialogListener(
    private val activity: AboutActivity,
    private val configForceUpdate: ConfigForceUpdate,
    private val dialog: UpgradeDialog
) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        if (ok) {
            try {
                // A null package name yields an empty id parameter.
                val uri: Uri = Uri.parse("market://details?id=${configForceUpdate.packageName ?: ""}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Restricting the intent to the Play Store app means startActivity throws when
                // that app is absent; the catch prints the error, so the dialog is still
                // dismissed.
                intent.setPackage("com.android.vending")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dialog.dismiss()
        } else {
            dialog.dismiss()
        }
    }
}
