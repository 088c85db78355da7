/*
 * Second action-code click listener: each code casts target to the single activity or dialog type
 * its branch expects. The branch then opens the privacy page in a browser, moves to another screen
 * with an analytics event and an ad, calls a method on the activity, or dismisses a dialog.
 */
package com.fenravel.fast.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenravel.fast.manager.ad.AdSpace;
import com.fenravel.fast.ui.dialog.DisconnectDialog;
import com.fenravel.fast.ui.dialog.StopDialog;

import ads.AdManager;

public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AboutActivity activity = (AboutActivity) target;
                Uri privacyPage = Uri.parse("http://app.example/privacy.html");
                Intent gotoPrivacy = new Intent(Intent.ACTION_VIEW, privacyPage);
                gotoPrivacy.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity returns null when no installed app can view the link, and
                // skipping startActivity then avoids ActivityNotFoundException; NEW_TASK lets the
                // viewer open in its own task.
                if(gotoPrivacy.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(gotoPrivacy);
                }
                break;
            }
            case 1: {
                ConnectedActivity activity = (ConnectedActivity) target;
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                firebaseAnalytics.logEvent("G_reportcon_game", null);
                activity.startActivity(new Intent(activity, BoosterActivity.class));
                // The booster screen is started before the into_game ad is requested.
                AdManager.INSTANCE.showAd(AdSpace.into_game, activity);
                break;
            }
            case 2: {
                DisconnectActivity activity = (DisconnectActivity) target;
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                firebaseAnalytics.logEvent("G3_reportdiscon_secure", null);
                activity.startActivity(new Intent(activity, SecurityActivity.class));
                AdManager.INSTANCE.showAd(AdSpace.into_security, activity);
                break;
            }
            case 3: {
                FailActivity activity = (FailActivity) target;
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                firebaseAnalytics.logEvent("G2_reportfailcon_reconnect", null);
                // The reconnect itself is left to FailActivity; this branch only logs the event
                // first.
                activity.retry();
                break;
            }
            case 4: {
                LocationReportActivity activity = (LocationReportActivity) target;
                // Cases 4 and 6 hand the back action to the report screen's own reportBack.
                activity.reportBack();
                break;
            }
            case 5: {
                SecurityActivity activity = (SecurityActivity) target;
                activity.getStopDialog().showPopupWindow();
                break;
            }
            case 6: {
                SecurityReportActivity activity = (SecurityReportActivity) target;
                activity.reportBack();
                break;
            }

            // Both dialog branches only dismiss; no disconnect or stop callback runs, unlike
            // ActivityActionListener's branches for the same dialogs.
            case 7: {
                DisconnectDialog dialog = (DisconnectDialog) target;
                dialog.dismiss();
                break;
            }
            // Any code other than 0 to 7 treats target as a StopDialog.
            default: {
                StopDialog dialog = (StopDialog) target;
                dialog.dismiss();
                break;
            }
        }
    }

    public ActivityClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
