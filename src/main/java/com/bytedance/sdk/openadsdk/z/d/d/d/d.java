/*
 * Bridges a full-screen video ad's callbacks to a listener: call() maps each of five numeric ids
 * to one listener method, then passes every call to the overridable hook d(). The bridge's
 * values() holds a default set fixed at construction.
 */
package com.bytedance.sdk.openadsdk.z.d.d.d;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import unnamed.ValueSetDefaults;

public class d implements Bridge {

    private final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener;

    public d(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
        this.valueSet = ValueSetDefaults.DEFAULT;
    }

    private ValueSet valueSet;

    @Override
    public <T> T call(int funcId, ValueSet values, Class<T> returnType) {
        if (listener == null) return null;
        switch (funcId) {
            case 131101:
                listener.onAdShow();
                break;
            case 131102:
                listener.onAdVideoBarClick();
                break;
            case 131103:
                listener.onAdClose();
                break;
            case 131104:
                listener.onVideoComplete();
                break;
            case 131105:
                listener.onSkippedVideo();
                break;
        }
        // Runs after the listener callback, so a subclass sees each call after notification.
        this.d(funcId, values, returnType);

        return null;
    }

    @Override
    public ValueSet values() {
        return this.valueSet;
    }

    public void d(int methodId, ValueSet valueSet, Class cls){

    }
}
