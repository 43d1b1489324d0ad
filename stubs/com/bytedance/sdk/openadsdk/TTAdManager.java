// Stand-in for Pangle's TTAdManager (SDK not served): creates the ad loaders (TTAdNative), which
// have no ads to give.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new NoFillAdNative();
    }
}
