/*
 * A foreground service that shows its own notification (id 1002) on every start command and starts
 * or restarts the shared location client. isStart is set in onCreate and cleared in onDestroy, so
 * it tracks whether an instance exists. With START_NOT_STICKY the system does not recreate the
 * service after killing it.
 */
package com.brisalor.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brisalor.user.travel.module.OrderInfo;

/**
 * Runs during a trip (order handed over in orderInfo) and keeps the location going.
 */
public class LocationSendService extends Service {

    public static boolean isStart;
    public static OrderInfo orderInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        isStart = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundHelper.startForeground(this, 1002, "行程中");
        AmapLocationService.getInstance().startLocation();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        isStart = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
