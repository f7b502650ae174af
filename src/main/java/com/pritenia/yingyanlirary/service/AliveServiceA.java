/*
 * Runs as a foreground service with an ongoing notification and rebuilds that notification's texts
 * from preferences on every start. On Android O and later it first registers a low-importance
 * channel, which the builder needs there. It offers no binding and asks the system to restart it
 * if killed.
 */
package com.pritenia.yingyanlirary.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

/**
 * Keep-alive foreground service. Its notification shows the notification_title and
 * notification_content that YingYanUtil.startService stored in "entitySetting".
 */
public class AliveServiceA extends Service {
    private static final String CHANNEL_ID = "yingyan_alive";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences myPreference = getSharedPreferences("entitySetting", Context.MODE_PRIVATE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose ID already exists does not add a second one, so doing it on
            // every start is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "YingYan", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(myPreference.getString("notification_title", ""))
                .setContentText(myPreference.getString("notification_content", ""))
                .setOngoing(true);
        startForeground(NOTIFICATION_ID, builder.build());
        // START_STICKY has the system recreate the service after a kill and call onStartCommand
        // again, possibly with a null intent, which is never read here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
