/*
 * Routes every call to android.util.Log: log, logWithTag and debug write at debug level, and info,
 * warn and e write at their own levels under TAG.
 */
package unnamed

import android.util.Log

/** Logcat under one tag; the other names are the spellings the callers use. */
object AppLogger {
    private const val TAG = "AppLogger"

    /**
     * Both properties return the object itself, so either spelling reaches the same logger.
     */
    val instance: AppLogger get() = this
    val logger: AppLogger get() = this

    fun log(msg: String) = logWithTag(TAG, msg)
    fun logWithTag(tag: String, msg: String) { Log.d(tag, msg) }
    fun debug(tag: String, msg: String) = logWithTag(tag, msg)
    fun info(msg: String) { Log.i(TAG, msg) }
    fun warn(msg: String) { Log.w(TAG, msg) }
    fun e(msg: String) { Log.e(TAG, msg) }
}
