/*
 * Routes clicks from many screens through one listener: the action code chosen at construction
 * selects a branch, and that branch casts target to the activity or dialog type it expects. Most
 * branches log an analytics event and start the next activity, and some also finish the current
 * one or show an ad. A code paired with a target of the wrong type fails with ClassCastException
 * at click time, not at construction.
 */
package com.fenravel.fast.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;
import com.fenravel.fast.manager.ConfigManager;
import com.fenravel.fast.manager.ad.AdSpace;
import com.fenravel.fast.net.ConfigForceUpdate;
import com.fenravel.fast.ui.dialog.DisconnectDialog;
import com.fenravel.fast.ui.dialog.StopDialog;
import com.fenravel.fast.ui.dialog.UpgradeDialog;

import ads.AdManager;
import app.ui.callbacks.AboutForceUpdateDismissListener;
import kotlin.Unit;

public final class ActivityActionListener implements View.OnClickListener {
    /**
     * Branch selector, fixed for the listener's lifetime; codes 0 to 9 have their own branches and
     * every other value falls to the StopDialog branch.
     */
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                AboutActivity aboutActivity = (AboutActivity)target;
                // A missing force-update section makes the tap do nothing.
                ConfigForceUpdate forceUpdate = ConfigManager.INSTANCE.getConfig().getValue().getConfigForceUpdate();
                if (forceUpdate != null) {
                    // A minimum version at or below 25 only shows a toast; anything above it opens
                    // the upgrade dialog.
                    if (forceUpdate.getAppVerMin() <= 25) {
                        Toast.makeText(aboutActivity, "The current version is the latest version", Toast.LENGTH_SHORT).show();
                    } else {
                        UpgradeDialog dialog = new UpgradeDialog(aboutActivity);
                        String value = forceUpdate.getTitle();
                        // Title and message replace the dialog's defaults only when the config
                        // provides them.
                        if (value != null) {
                            dialog.getBinding().tvTitle.setText(value);
                        }

                        value = forceUpdate.getMessage();
                        if (value != null) {
                            dialog.getBinding().tvContent.setText(value);
                        }

                        // The upgrade result handler and the dismiss listener both receive the
                        // same config section and activity, so either path can act on the same
                        // force-update data.
                        dialog.setOnUpgradeResult(new ForceUpdateDialogListener(aboutActivity, forceUpdate, dialog));
                        AboutForceUpdateDismissListener listener = new AboutForceUpdateDismissListener(forceUpdate, aboutActivity);
                        dialog.setOnDismissListener(listener);
                        dialog.showPopupWindow();
                    }
                }
                break;
            }
            case 1: {
                BoosterReportActivity boosterReportActivity = (BoosterReportActivity)target;
                boosterReportActivity.exitWithReport();
                break;
            }
            case 2: {
                ConnectedActivity connectedActivity = (ConnectedActivity)target;
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(connectedActivity);
                analytics.logEvent("G_reportcon_secure", null);
                connectedActivity.startActivity(new Intent(connectedActivity, SecurityActivity.class));
                // The security screen is started before the ad for the into_security space is
                // requested, and this screen stays open.
                AdManager.INSTANCE.showAd(AdSpace.into_security, connectedActivity);
                break;
            }
            case 3: {
                FailActivity failActivity = (FailActivity)target;
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(failActivity);
                analytics.logEvent("G2_reportfailcon_list", null);
                Intent intent = new Intent(failActivity, ServerListActivity.class);
                failActivity.startActivity(intent);
                // Finishing after the launch drops the failure screen from the back stack, so
                // going back from the server list does not return to it.
                failActivity.finish();
                break;
            }
            case 4: {
                LocationActivity locationActivity = (LocationActivity)target;
                locationActivity.getStopDialog().showPopupWindow();
                break;
            }
            case 5: {
                PrivacyActivity privacyActivity = (PrivacyActivity)target;
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(privacyActivity);
                analytics.logEvent("A_privacy_agree", null);
                // The agreement is stored in the default MMKV instance before the launch screen
                // starts, and finishing removes the privacy screen from the back stack.
                MMKV.defaultMMKV().encode("privacy_agreed", true);
                privacyActivity.startActivity(new Intent(privacyActivity, LaunchActivity.class));
                privacyActivity.finish();
                break;
            }
            case 6: {
                SecurityReportActivity securityReportActivity = (SecurityReportActivity)target;
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(securityReportActivity);
                analytics.logEvent("E2_secureport_network", null);
                securityReportActivity.startActivity(new Intent(securityReportActivity, SpeedActivity.class));
                // Unlike the connected screen's branch, this one finishes the security report
                // after opening SpeedActivity.
                securityReportActivity.finish();
                break;
            }
            case 7: {
                SettingActivity settingActivity = (SettingActivity)target;
                settingActivity.startActivity(new Intent(settingActivity, AboutActivity.class));
                break;
            }
            case 8: {
                SpeedActivity speedActivity = (SpeedActivity)target;
                speedActivity.getStopDialog().showPopupWindow();
                break;
            }
            case 9: {
                DisconnectDialog disconnectDialog = (DisconnectDialog)target;
                kotlin.jvm.functions.Function0<Unit> listener = disconnectDialog.getOnDisconnect();
                // The disconnect callback runs before dismiss() is called on the dialog.
                listener.invoke();
                disconnectDialog.dismiss();
                break;
            }
            // Any action other than 0 to 9 treats target as a StopDialog and runs its onStop
            // callback before dismiss().
            default: {
                StopDialog stopDialog = (StopDialog)target;
                kotlin.jvm.functions.Function0<Unit> listener = stopDialog.getOnStop();
                listener.invoke();
                stopDialog.dismiss();
                break;
            }
        }

    }

    /**
     * Argument order is target then action, the reverse of the field order.
     */
    public ActivityActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
