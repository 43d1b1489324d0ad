// Stand-in for Umeng's analytics set-up com.umeng.commonsdk.UMConfigure (the served AAR
// com.umeng.umsdk:common cannot run on the JVM: its classes fail bytecode verification there, and
// its asms part is Android-native only). It keeps the app key and channel; init() starts the
// event log of MobclickAgent. Nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static String appKey;
    private static String channel;
    private static boolean initialized;

    private UMConfigure() {
    }

    /** Before the user's consent: only remembers the key and channel, collects nothing. */
    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    /** After the user's consent: events are logged from now on. */
    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        // deviceType and pushSecret are ignored here; the SDK uses them for its device kind and
        // push setup.
        appKey = key;
        channel = channelName;
        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }
}
