/*
 * Lets init be called more than once: each call starts the ad SDK through TTAdManagerHolder, while
 * analytics starts once, and only after consent. Calling init again after consent is what starts
 * analytics in a process where it was skipped.
 */
package unnamed

import android.app.Application
import com.umeng.commonsdk.UMConfigure

/**
 * Starts the SDKs the app uses: the ad SDK at every start, analytics once the user has agreed
 * (AppApplication calls init at start, the splash again right after the consent).
 */
class AppInitializer private constructor() {
    /**
     * Kept in memory, so each new process starts analytics again on its first init after consent.
     */
    private var analyticsStarted = false

    fun init(app: Application) {
        TTAdManagerHolder.init(app)
        if (AppInfo.hasAgreed && !analyticsStarted) {
            UMConfigure.init(
                app, "YOUR_UMENG_APP_KEY", MetaDataReader.getString(app, "CHANNEL"),
                UMConfigure.DEVICE_TYPE_PHONE, ""
            )
            analyticsStarted = true
        }
    }

    companion object {
        private val instance = AppInitializer()

        @JvmStatic
        fun getInstance(): AppInitializer = instance
    }
}
