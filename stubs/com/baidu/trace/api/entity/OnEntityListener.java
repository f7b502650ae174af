// Stand-in for the trace SDK's entity listener, which no registry serves.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.TraceLocation;

public interface OnEntityListener {
    void onReceiveLocation(TraceLocation traceLocation);
}
