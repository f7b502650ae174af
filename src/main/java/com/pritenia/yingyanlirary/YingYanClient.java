package com.pritenia.yingyanlirary;

import android.content.Context;

import com.pritenia.yingyanlirary.trace.BaiDuTrace;

/**
 * Holds the one trace client and its state. The app calls initClient once with a Context before
 * it uses YingYanUtil.
 */
public class YingYanClient {
    public static boolean isTraceStarted = false;
    public static boolean isGatherStarted = false;

    private static final TraceInterface traceData = new BaiDuTrace();

    public static void initClient(Context context) {
        traceData.initClient(context);
        traceData.init();
    }

    public static TraceInterface getTraceData() {
        return traceData;
    }

    public static void initTrace(int serviceId, String entityName, int gatherTime, int packTime) {
        traceData.initTrace(serviceId, entityName, gatherTime, packTime);
    }
}
