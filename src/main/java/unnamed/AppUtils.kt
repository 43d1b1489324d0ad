/*
 * Small stateless helpers over PackageManager and Build: the app's label, whether a package is
 * installed, manifest meta-data, a no-op multidex hook and checks of the device maker. Each call
 * queries the system again, and nothing is cached.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object AppUtils {
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    /** On API 30+ the package must also be listed under <queries> in the manifest to be seen. */
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        // Flags 0 only asks whether the package exists; NameNotFoundException is the sole
        // not-installed signal, and any other exception propagates.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/** The application's manifest <meta-data> values as text ("" when the key is absent). */
object MetaDataReader {
    /**
     * A numeric or boolean value comes back through toString, so an integer 5 becomes "5"; a
     * missing meta-data bundle and a missing key both give "".
     */
    @JvmStatic
    fun getString(context: Context, key: String): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString() ?: ""
}

object LegacyDexLoader {
    // minSdk is 21: ART loads every classes*.dex itself (MultiDex.install does nothing there either).
    @JvmStatic fun install(context: Context) {}
}

/** Which vendor's recorder folder layout the device has, by Build.MANUFACTURER (AudioOptions.getRecordDirectories). */
object DeviceUtils {
    /**
     * Whole-name, case-insensitive equality, so a maker string that merely contains one of the
     * names does not match.
     */
    private fun madeBy(vararg makers: String) = makers.any { Build.MANUFACTURER.equals(it, ignoreCase = true) }

    fun usesRecordFolder() = madeBy("HUAWEI", "HONOR")          // /record and /Sounds
    fun isMiui() = madeBy("Xiaomi", "Redmi", "POCO")           // /MIUI/sound_recorder
    fun usesRecorderFolder() = madeBy("Meizu")                 // /Recorder
    fun usesRecordingsFolder() = madeBy("OPPO", "OnePlus", "realme") // /Recordings
    fun usesUpperRecordFolder() = madeBy("vivo")               // /Record
    fun usesSoundsFolder() = madeBy("samsung")                 // /Sounds
}
