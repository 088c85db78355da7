/*
 * Turns the package manager's installed list into bare package names, asked for with no extra
 * detail flags.
 */
package packages

import android.content.Context

object PackageChecker {

    /**
     * Names of the packages installed on the device.
     */
    fun installedPackages(context: Context): List<String> {
        return context.packageManager.getInstalledPackages(0).map { it.packageName }
    }
}
