// Stand-in for the trace SDK's Trace (service id and entity name), which no registry serves.
package com.baidu.trace;

public class Trace {
    private final long serviceId;
    private String entityName;

    public Trace(long serviceId, String entityName, boolean isNeedObjectStorage) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}
