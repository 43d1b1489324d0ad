/*
 * Sets up the application once per process. It publishes the instance and context as statics,
 * prepares the analytics SDK and import state, and offers a main-thread handler to the rest of the
 * app.
 */
package com.elmemex.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;

import unnamed.ImportState;
import unnamed.LegacyDexLoader;
import unnamed.MetaDataReader;

public class BaseApplication extends Application {
    public static BaseApplication instance;
    public static Context appContext;
    public static Handler mainHandler;
    public static boolean foreground;
    public static boolean initialized;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set in attachBaseContext rather than onCreate, so getInstance() works for code that runs
        // before onCreate.
        instance = this;
        appContext = this;
        // On devices older than Lollipop, the loader is installed here before any other code runs.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            LegacyDexLoader.install(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        // The channel is read from manifest meta-data under the key "CHANNEL".
        UMConfigure.preInit(instance,"YOUR_UMENG_APP_KEY", MetaDataReader.getString(instance, "CHANNEL"));
        ImportState.initialize(instance);
    }
}
