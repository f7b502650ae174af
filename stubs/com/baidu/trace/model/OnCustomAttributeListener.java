// Stand-in for the trace SDK's custom attribute listener, which no registry serves.
package com.baidu.trace.model;

import java.util.Map;

public interface OnCustomAttributeListener {
    Map<String, String> onTrackAttributeCallback();

    Map<String, String> onTrackAttributeCallback(long currentTime);
}
