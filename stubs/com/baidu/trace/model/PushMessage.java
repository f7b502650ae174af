// Stand-in for the trace SDK's push message, which no registry serves.
package com.baidu.trace.model;

public class PushMessage {
}
