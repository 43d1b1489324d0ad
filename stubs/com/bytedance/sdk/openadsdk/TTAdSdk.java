// Stand-in for the Pangle (CSJ) ad SDK entry point com.bytedance.sdk.openadsdk.TTAdSdk, which is not
// served by Maven Central. It keeps the config it is given and hands out a TTAdManager whose ad
// loaders never have an ad: every request answers through the SDK's error callback.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isInitSuccess() {
        // True once init got a config; Pangle's reports whether start-up succeeded.
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
