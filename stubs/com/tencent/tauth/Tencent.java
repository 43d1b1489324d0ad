// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (SDK not served). QQ's sign-in service
// is not rebuilt: login() answers the listener, on the main thread, with an error saying so, and
// onActivityResultData() reports a cancel for a login result, so the app's own failure paths run.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.common.Constants;

public class Tencent {
    /** The SDK's code for a sign-in that could not be started. */
    public static final int ERROR_UNAVAILABLE = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return false;
    }

    /**
     * Unlike the SDK, no QQ sign-in screen opens here; onError arrives on a later main-loop turn,
     * after login has returned.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(
                    new UiError(ERROR_UNAVAILABLE, "QQ sign-in is not available", "the QQ sign-in service is not part of this build")));
        }
        return ERROR_UNAVAILABLE;
    }

    /**
     * resultCode and data are ignored here, so every login result becomes onCancel; the SDK reads
     * the sign-in outcome from them.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN || listener == null) {
            return false;
        }
        listener.onCancel();
        return true;
    }
}
