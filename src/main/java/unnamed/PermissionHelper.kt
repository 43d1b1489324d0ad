/*
 * Serves as the entry point for permission requests. requestPermission checks what is held, shows
 * the rationale, and on confirm hands off to PermissionRequestFragment, which walks through the
 * missing permissions and calls back. expand, isSpecial and isGranted are shared with that
 * fragment, so both sides agree on which permissions exist on this Android version and how each
 * one is checked.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Asks for permissions and runs onGranted once all of them are held.
 *
 * When they are already held, onGranted runs at once. Otherwise a PermissionDialog shows the
 * rationale; its confirm button starts the request, its cancel button drops it. Ordinary runtime
 * permissions go through the system prompt; MANAGE_EXTERNAL_STORAGE (Android 11+) and
 * SYSTEM_ALERT_WINDOW go through their Settings screens. The answers come back to a headless
 * [PermissionRequestFragment] in the activity, so callers need no onRequestPermissionsResult of
 * their own. A denial ends the request without calling onGranted.
 *
 * Below Android 11, MANAGE_EXTERNAL_STORAGE stands for READ/WRITE_EXTERNAL_STORAGE.
 */
object PermissionHelper {

    @JvmStatic
    fun requestPermission(activity: Activity, rationale: String, perms: Array<String>, onGranted: () -> Unit) {
        // This check comes before any dialog, so a fully granted set never shows the rationale.
        if (isGranted(activity, perms)) {
            onGranted()
            return
        }
        PermissionDialog(activity) { launch(activity, perms, onGranted) }.setMessage(rationale).show()
    }

    /** True when every permission in perms is held (special ones by their own checks). */
    @JvmStatic
    fun isGranted(context: Context, perms: Array<String>): Boolean = expand(perms).all { isGranted(context, it) }

    /**
     * Starts the request without the rationale dialog. Outside a FragmentActivity the runtime
     * permissions are still asked for, but no answer can reach onGranted.
     */
    private fun launch(activity: Activity, perms: Array<String>, onGranted: () -> Unit) {
        if (activity is FragmentActivity) {
            PermissionRequestFragment.of(activity).request(perms, onGranted)
        } else {
            val runtime = expand(perms).filter { !isSpecial(it) }
            // Request code 0 sends the answer to the activity's own onRequestPermissionsResult,
            // and special permissions are not requested on this path at all.
            if (runtime.isNotEmpty()) ActivityCompat.requestPermissions(activity, runtime.toTypedArray(), 0)
        }
    }

    /** Replaces MANAGE_EXTERNAL_STORAGE by the two storage permissions below Android 11. */
    internal fun expand(perms: Array<String>): List<String> = perms.flatMap {
        // Example: on Android 10, [MANAGE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE] becomes [READ,
        // WRITE, READ], and distinct() leaves [READ, WRITE].
        if (it == Manifest.permission.MANAGE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            listOf(it)
        }
    }.distinct()

    /** A permission granted on a Settings screen rather than through the runtime prompt. */
    internal fun isSpecial(perm: String): Boolean =
        perm == Manifest.permission.MANAGE_EXTERNAL_STORAGE || perm == Manifest.permission.SYSTEM_ALERT_WINDOW

    /**
     * Special permissions are granted on Settings screens rather than through the runtime prompt,
     * so each one gets its own check.
     */
    internal fun isGranted(context: Context, perm: String): Boolean = when (perm) {
        Manifest.permission.MANAGE_EXTERNAL_STORAGE ->
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()
        Manifest.permission.SYSTEM_ALERT_WINDOW ->
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
        else -> ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED
    }
}
