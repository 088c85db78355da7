/*
 * Applies each emitted config only when connect_modes is present. It first stores the ad configs
 * whose ad_space matches an AdSpace into AdManager.configsBySpace. It then saves the
 * comma-separated VPBlack_List as a set of package names under app_black_list in the private
 * app_filter preferences, and logs each name.
 */
package com.fenravel.fast.manager

import android.content.Context
import androidx.core.content.edit
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.net.ConfigJson
import ads.AdManager
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import org.koin.core.component.get

internal class LocalConfigCollector : FlowCollector<ConfigJson> {
    override suspend fun emit(value: ConfigJson) {
        value.run {
            // Without connect_modes, neither the ad map nor the black list changes.
            if (connect_modes != null) {
                Logger.d("current configJson ---$value")
                // 广告
                ad_configs?.let {
                    it.forEach {
                        AdSpace.values().forEach { space ->
                            if (space.name == it.ad_space) {
                                // Only ad_space strings that equal an AdSpace name reach valueOf,
                                // so unknown spaces are skipped instead of throwing; a later entry
                                // for the same space replaces an earlier one.
                                AdManager.configsBySpace[AdSpace.valueOf(it.ad_space)] = it
                            }
                        }
                    }
                }
                //拉取应用黑名单列表
                val appPackageList =
                    VPBlack_List.takeIf { it.isNotEmpty() }?.split(",")?.toSet() ?: return@run
                //本地存储
                with(ConfigManager.get<Context>()) {
                    // An empty VPBlack_List has already left run, so the stored set is kept;
                    // duplicates collapse, e.g. "a,b,a" is saved as {a, b}.
                    try {
                        getSharedPreferences("app_filter", Context.MODE_PRIVATE).edit {
                            putStringSet("app_black_list", appPackageList)
                        }
                    } catch (thr: Throwable) {
                        // A storage failure is caught here, so the logging below still runs.
                        thr.toString()
                    }
                }
                //自检
                appPackageList.forEach {
                    Logger.d("BlackPackageName=$it")
                }
            }
        }
    }
}
