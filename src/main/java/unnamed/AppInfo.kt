/*
 * Exposes app-wide values, each resolved lazily on first read, except hasAgreed, which reads the
 * stored agreement flag again on every access.
 */
package unnamed

import android.app.Application
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.elmemex.base.AgreementActivity
import com.elmemex.base.BaseApplication

object AppInfo {

    val application: Application by lazy { BaseApplication.instance }
    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    val packageName: String by lazy { application.packageName }
    val channel: String by lazy { MetaDataReader.getString(application, "CHANNEL") }//渠道
    val versionName: String? by lazy { application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_ACTIVITIES).versionName }//appversion
    val hasAgreed: Boolean get() = PreferenceHelper.getInstance()[AgreementActivity.Companion.agreementKey()]

}
