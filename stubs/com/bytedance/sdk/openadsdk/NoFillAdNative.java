// Part of the Pangle ad SDK stand-in (SDK not served): a loader with no ads. Every request is
// answered on the main thread, as the SDK does, through the listener's onError with the SDK's
// "no ad" code, so the app's own error/fallback path runs.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

final class NoFillAdNative implements TTAdNative {
    /** The SDK's error code for a request that got no ad. */
    static final int NO_AD = 20001;
    static final String NO_AD_MESSAGE = "no ad: the ad service is not available";

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        handler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        handler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        handler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        handler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        handler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }
}
