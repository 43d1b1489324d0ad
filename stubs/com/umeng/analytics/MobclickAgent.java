// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (see UMConfigure's stand-in for why the
// served AAR is not used): onEvent writes the event id to the log once UMConfigure.init has run,
// and drops it before (no consent yet). Nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        if (UMConfigure.isInit()) {
            Log.d(TAG, "event " + eventId);
        }
    }
}
