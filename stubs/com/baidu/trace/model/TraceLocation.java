// Stand-in for the trace SDK's location result, which no registry serves.
package com.baidu.trace.model;

public class TraceLocation {
    private final double latitude;
    private final double longitude;
    private final float speed;

    public TraceLocation(double latitude, double longitude, float speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }
}
