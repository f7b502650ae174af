package com.pritenia.yingyanlirary.utils;

import android.app.ActivityManager;
import android.content.Context;

public class CommonUtil {
    /**
     * Whether a service of the given class name is among the running services.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
