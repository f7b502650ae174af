// Stand-in for the trace SDK's real-time location request, which no registry serves.
package com.baidu.trace.api.entity;

public class LocRequest {
    public final long serviceId;

    public LocRequest(long serviceId) {
        this.serviceId = serviceId;
    }
}
