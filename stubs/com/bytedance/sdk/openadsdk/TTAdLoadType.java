// Stand-in for Pangle's TTAdLoadType (SDK not served).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN, PRELOAD, LOAD
}
