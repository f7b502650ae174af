/*
 * Drives YingYanUtil against the BaiDuTrace client and the stub trace SDK under Robolectric. It
 * checks the preferences written, the static flags in YingYanClient and the services started and
 * stopped. Setup resets the shared static state and plants a last known GPS location so the
 * real-time location query answers. It then initialises the client. Gather-period behaviour is
 * checked by advancing the main looper's clock.
 */
package com.pritenia.yingyanlirary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.pritenia.yingyanlirary.service.AliveServiceA;
import com.pritenia.yingyanlirary.trace.BaiDuTrace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class YingYanUtilTest {
    private Application app;
    private SharedPreferences prefs;
    private YingYanUtil util;
    private BaiDuTrace trace;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // YingYanClient's trace and flags are static and outlive a test.
        YingYanClient.isTraceStarted = false;
        YingYanClient.isGatherStarted = false;
        // The cast holds because YingYanClient builds a BaiDuTrace. Clearing mTrace drops any
        // Trace an earlier test built, so checkTrace again reports none.
        trace = (BaiDuTrace) YingYanClient.getTraceData();
        trace.mTrace = null;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.25);
        location.setLongitude(121.5);
        // Coordinates and speed are exactly representable, so the stored copies compare equal with
        // zero tolerance.
        location.setSpeed(12.5f);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        YingYanClient.initClient(app);
        util = new YingYanUtil(app);
        prefs = app.getSharedPreferences("entitySetting", Context.MODE_PRIVATE);
    }

    /**
     * The arguments are service id 7, the entity name, 5 as the gather period the looper tests
     * advance by, then 30 and false. Next come the two notification texts, the two bai_du texts,
     * consignment id C1, track id 11 and terminal id 0.
     */
    private void start(String entityName) {
        util.startService(7, entityName, 5, 30, false, "title", "content",
                "bd", "bd400111", "C1", 11L, 0L);
    }

    @Test
    public void startServiceStoresStateLocationAndStartsEverything() {
        prefs.edit().putLong("terminalId", 5L).commit();
        start("car-1");

        assertTrue(YingYanClient.isTraceStarted);
        assertTrue(YingYanClient.isGatherStarted);
        assertFalse(prefs.getBoolean("is_service_stop", true));
        assertEquals(7, prefs.getInt("service_id", 0));
        assertEquals("car-1", prefs.getString("entity_name", null));
        assertEquals("C1", prefs.getString("consignmentId", null));
        assertEquals("title", prefs.getString("notification_title", null));
        assertEquals("content", prefs.getString("notification_content", null));
        assertEquals("bd", prefs.getString("bai_du_notification_title", null));
        assertEquals("bd400111", prefs.getString("bai_du_notification_title_400111", null));
        assertEquals(11L, prefs.getLong("trackId", 0));
        assertEquals("a zero terminalId keeps the stored one", 5L, prefs.getLong("terminalId", 0));
        assertEquals(12.5f, prefs.getFloat("gatherSpeed", 0), 0);
        // Coordinates are stored as the raw long bits of the double, so they are read back through
        // Double.longBitsToDouble.
        assertEquals(31.25, Double.longBitsToDouble(prefs.getLong("gatherLatitude", 0)), 0);
        assertEquals(121.5, Double.longBitsToDouble(prefs.getLong("gatherLongitude", 0)), 0);
        Intent alive = shadowOf(app).getNextStartedService();
        assertEquals(AliveServiceA.class.getName(), alive.getComponent().getClassName());
    }

    @Test
    public void startServiceBeforeClientSetUpStoresNothing() {
        // With no client, startService stores and starts nothing and leaves an entry under the
        // FileDownloadHelper log tag, which that stub writes.
        trace.mClient = null;
        start("car-1");

        assertFalse(prefs.contains("service_id"));
        assertFalse(YingYanClient.isTraceStarted);
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(ShadowLog.getLogsForTag("FileDownloadHelper").isEmpty());
    }

    @Test
    public void emptyEntityNameFallsBackToStoredName() {
        prefs.edit().putString("entity_name", "stored-car").commit();
        // An empty name makes startService reuse the stored entity_name, here stored-car.
        start("");

        assertEquals("stored-car", trace.mTrace.getEntityName());
        assertTrue(YingYanClient.isTraceStarted);
    }

    @Test
    public void eachGatherPeriodStoresGatherTime() {
        start("car-1");
        // No period has passed yet, since the stub posts its first tick one full gather interval
        // after gathering starts.
        assertFalse(prefs.contains("gatherTime"));

        // Advancing the clock by the 5-second gather period runs the first tick, after which
        // gatherTime holds a positive timestamp.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(prefs.getLong("gatherTime", 0) > 0);
    }

    @Test
    public void stopGatherThenStartGather() {
        start("car-1");
        util.stopGather();
        assertFalse(YingYanClient.isGatherStarted);
        assertTrue(prefs.getBoolean("is_gather_stop", false));

        // Restarting works because stopGather leaves the trace itself started, which the stub
        // requires for startGather.
        util.startGather();
        assertTrue(YingYanClient.isGatherStarted);
    }

    @Test
    public void stopServiceStopsTraceGatheringAndKeepAlive() {
        start("car-1");
        util.stopService();

        assertFalse(YingYanClient.isTraceStarted);
        assertFalse(YingYanClient.isGatherStarted);
        assertTrue(prefs.getBoolean("is_service_stop", false));
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(AliveServiceA.class.getName(), stopped.getComponent().getClassName());
        // Ten seconds spans two gather periods. With gathering stopped the stub has removed its
        // tick, so gatherTime never appears.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse("no gather period runs after the stop", prefs.contains("gatherTime"));
    }

    @Test
    public void traceCallbackCodes() {
        // The listener is called directly with chosen codes, bypassing the stub client, to pin
        // which codes set or clear each flag.
        trace.traceListener.onStartTraceCallback(10001, "");
        assertFalse(YingYanClient.isTraceStarted);
        trace.traceListener.onStartTraceCallback(-1, "");
        assertFalse(YingYanClient.isTraceStarted);
        trace.traceListener.onStartTraceCallback(10004, "");
        assertTrue(YingYanClient.isTraceStarted);

        trace.traceListener.onStartGatherCallback(12001, "");
        assertFalse(YingYanClient.isGatherStarted);
        trace.traceListener.onStartGatherCallback(12003, "");
        assertTrue(YingYanClient.isGatherStarted);
        trace.traceListener.onStopGatherCallback(1, "");
        assertTrue(YingYanClient.isGatherStarted);
        trace.traceListener.onStopGatherCallback(13003, "");
        assertFalse(YingYanClient.isGatherStarted);

        // The flags are set by hand so the stop-trace checks begin with the trace off and
        // gathering on.
        YingYanClient.isTraceStarted = false;
        YingYanClient.isGatherStarted = true;
        trace.traceListener.onStopTraceCallback(5, "");
        assertTrue("another code on a stopped trace changes nothing", YingYanClient.isGatherStarted);
        trace.traceListener.onStopTraceCallback(11004, "");
        assertFalse(YingYanClient.isGatherStarted);
    }
}
