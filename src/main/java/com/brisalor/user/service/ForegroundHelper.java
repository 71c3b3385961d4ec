/*
 * Promotes a service to the foreground with a low-importance notification on a shared channel.
 * Below API 26 it returns at once and leaves the service as it is.
 */
package com.brisalor.user.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

/**
 * The notification that keeps the app's services in the foreground (required from O on).
 */
class ForegroundHelper {

    private static final String CHANNEL = "service";

    static void startForeground(Service service, int id, String text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists is allowed and updates it, so every call may run
        // this; the text passed in also becomes the channel's name.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, text, NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(service, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_map)
                .setContentText(text)
                .build();
        service.startForeground(id, notification);
    }
}
