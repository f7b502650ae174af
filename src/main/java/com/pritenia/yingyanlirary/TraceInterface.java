package com.pritenia.yingyanlirary;

import android.content.Context;

/**
 * The trace client that YingYanClient holds and YingYanUtil drives.
 */
public interface TraceInterface {
    /** True when the client is missing. */
    boolean checkClient();

    /** True when no Trace has been built. */
    boolean checkTrace();

    void initClient(Context context);

    void initTrace(int serviceId, String entityName, int gatherTime, int packTime);

    void init();

    void startGather();

    void startService();

    void stopGather();

    void stopService();
}
