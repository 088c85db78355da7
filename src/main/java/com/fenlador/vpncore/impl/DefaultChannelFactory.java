/*
 * Supplies the notification channel for the VPN state notification: low importance, no lights or
 * vibration, and hidden from the lock screen.
 */
package com.fenlador.vpncore.impl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

import com.fenravel.fast.R;

import vpnfactory.NotificationChannelFactory;

public class DefaultChannelFactory implements NotificationChannelFactory {
    @Override
    public final NotificationChannel createChannel(Context context) {
        String channel = getChannelId(context);
        NotificationChannel chan = new NotificationChannel(channel, "VPN State", NotificationManager.IMPORTANCE_LOW);
        chan.enableLights(false);
        chan.enableVibration(false);
        chan.setLightColor(Color.BLUE);
        chan.setDescription(context.getString(R.string.permanent_notification_description));
        chan.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        return chan;
    }

    @Override
    public final String getChannelId(Context context) {
        return context.getPackageName() + ".vpn";
    }
}
