package com.brisalor.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brisalor.user.travel.netty.PushClient;

/**
 * Keeps the app in the foreground for order reminders, and its push connection running.
 */
public class InfoService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundHelper.startForeground(this, 1001, "出行服务运行中");
        if (!PushClient.isOpen()) {
            PushClient.start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
