// Stand-in for the trace SDK's client, which no registry serves: it keeps the trace and gather state
// itself, answers through the listeners with the codes below, runs the gather period on the main
// looper and reads the real-time location from the device's LocationManager.
package com.baidu.trace;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.TraceLocation;

public class LBSTraceClient {
    public static final int SUCCESS = 0;
    public static final int ENTITY_NAME_EMPTY = 10001;
    public static final int TRACE_ALREADY_STARTED = 10003;
    public static final int TRACE_NOT_STARTED = 11004;
    public static final int GATHER_TRACE_NOT_STARTED = 12001;
    public static final int GATHER_ALREADY_STARTED = 12003;
    public static final int GATHER_NOT_STARTED = 13003;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int gatherInterval = 5;
    private boolean traceStarted;
    private boolean gathering;
    private OnCustomAttributeListener attributeListener;

    private final Runnable gatherTick = new Runnable() {
        @Override
        public void run() {
            if (attributeListener != null) {
                attributeListener.onTrackAttributeCallback(System.currentTimeMillis());
            }
            handler.postDelayed(this, gatherInterval * 1000L);
        }
    };

    public LBSTraceClient(Context context) {
        this.context = context;
    }

    /** Gather and pack periods in seconds. */
    public void setInterval(int gatherInterval, int packInterval) {
        // The pack interval is ignored in this stub, whereas the trace SDK uses it as the period
        // for packing gathered points and sending them up.
        this.gatherInterval = gatherInterval;
    }

    public void setOnCustomAttributeListener(OnCustomAttributeListener listener) {
        this.attributeListener = listener;
    }

    public void startTrace(Trace trace, OnTraceListener listener) {
        int code = SUCCESS;
        if (trace.getEntityName() == null || trace.getEntityName().isEmpty()) {
            code = ENTITY_NAME_EMPTY;
        } else if (traceStarted) {
            code = TRACE_ALREADY_STARTED;
        } else {
            traceStarted = true;
        }
        listener.onStartTraceCallback(code, "startTrace " + code);
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        int code = TRACE_NOT_STARTED;
        if (traceStarted) {
            traceStarted = false;
            setGathering(false);
            code = SUCCESS;
        }
        listener.onStopTraceCallback(code, "stopTrace " + code);
    }

    public void startGather(OnTraceListener listener) {
        int code = SUCCESS;
        if (!traceStarted) {
            code = GATHER_TRACE_NOT_STARTED;
        } else if (gathering) {
            code = GATHER_ALREADY_STARTED;
        } else {
            setGathering(true);
        }
        listener.onStartGatherCallback(code, "startGather " + code);
    }

    public void stopGather(OnTraceListener listener) {
        int code = GATHER_NOT_STARTED;
        if (gathering) {
            setGathering(false);
            code = SUCCESS;
        }
        listener.onStopGatherCallback(code, "stopGather " + code);
    }

    private void setGathering(boolean on) {
        gathering = on;
        handler.removeCallbacks(gatherTick);
        if (on) {
            handler.postDelayed(gatherTick, gatherInterval * 1000L);
        }
    }

    /** Answers with the last known GPS location, or not at all when the device has none. */
    public void queryRealTimeLoc(LocRequest request, OnEntityListener listener) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            listener.onReceiveLocation(new TraceLocation(location.getLatitude(), location.getLongitude(), location.getSpeed()));
        }
    }
}
