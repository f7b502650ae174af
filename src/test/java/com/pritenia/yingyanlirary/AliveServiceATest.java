/*
 * Runs AliveServiceA under Robolectric to check that a start puts it in the foreground with the
 * notification texts from preferences. It also checks that YingYanUtil.startAliveService skips an
 * already running service only when its flag is true. The running service is faked through the
 * shadow ActivityManager rather than started.
 */
package com.pritenia.yingyanlirary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;

import com.pritenia.yingyanlirary.service.AliveServiceA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AliveServiceATest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startedServiceIsForegroundWithStoredTexts() {
        // The texts must be stored before startCommand, since onStartCommand reads them at that
        // point.
        app.getSharedPreferences("entitySetting", Context.MODE_PRIVATE).edit()
                .putString("notification_title", "Tracking")
                .putString("notification_content", "Trip C1").commit();
        AliveServiceA service = Robolectric.buildService(AliveServiceA.class).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Tracking", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Trip C1", notification.extras.getString(Notification.EXTRA_TEXT));
        assertFalse(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void startAliveServiceSkipsARunningServiceOnlyWhenAsked() {
        YingYanUtil util = new YingYanUtil(app);
        util.startAliveService(true);
        // getNextStartedService consumes the intent, so the later assertNull sees only starts made
        // after this point.
        assertEquals(AliveServiceA.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // The fake entry's class name equals AliveServiceA's, which is what a lookup by class name
        // compares.
        running.service = new ComponentName(app, AliveServiceA.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        util.startAliveService(true);
        assertNull(shadowOf(app).getNextStartedService());

        // With false the running check is skipped, so the service is started again even though it
        // is listed as running.
        util.startAliveService(false);
        assertEquals(AliveServiceA.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
