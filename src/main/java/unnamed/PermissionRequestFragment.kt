/*
 * Runs each permission request as a small state machine keyed by its request code. request stores
 * a Pending and calls next. next asks the runtime prompt once, then opens one Settings screen for
 * each missing special permission, then finishes. Each answer comes back into next through
 * onRequestPermissionsResult or onActivityResult. startForResult shares onActivityResult, but its
 * answers are routed through resultHandlers instead.
 */
package unnamed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A view-less fragment that PermissionHelper and StorageAccess add to the activity. It sends the
 * permission prompts and Settings / picker screens, and receives their answers itself, so the
 * activity's own onRequestPermissionsResult / onActivityResult are not involved.
 *
 * The pending requests live only in this instance: if the activity is recreated meanwhile, the
 * answer is dropped and the user taps again.
 */
class PermissionRequestFragment : Fragment() {

    private class Pending(val perms: Array<String>, val onGranted: () -> Unit) {
        /**
         * Set on the first prompt, so later steps move on to the special permissions and never
         * prompt again.
         */
        var runtimeAsked = false
        /**
         * Each special permission's Settings screen opens at most once, so leaving one ungranted
         * ends the request.
         */
        val settingsShown = HashSet<String>()
    }

    private val pending = SparseArray<Pending>()
    private val resultHandlers = SparseArray<(Int, Intent?) -> Unit>()
    /**
     * Counts request codes from 0x1000 to 0xFFFF and then wraps back to 0x1000, which keeps codes
     * within the 16 bits that fragment request codes must fit in.
     */
    private var nextCode = FIRST_CODE

    companion object {
        private const val TAG = "unnamed.PermissionRequestFragment"
        private const val FIRST_CODE = 0x1000

        /** The fragment of this activity, added on first use. */
        @JvmStatic
        fun of(activity: FragmentActivity): PermissionRequestFragment {
            val fm = activity.supportFragmentManager
            (fm.findFragmentByTag(TAG) as? PermissionRequestFragment)?.let { return it }
            val fragment = PermissionRequestFragment()
            // Committed now so the fragment is attached before request() calls requireContext().
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
            return fragment
        }
    }

    /** Asks for whatever in perms is missing, then runs onGranted if everything is held. */
    fun request(perms: Array<String>, onGranted: () -> Unit) {
        val code = nextCode
        nextCode = if (nextCode >= 0xFFFF) FIRST_CODE else nextCode + 1
        pending.put(code, Pending(perms, onGranted))
        next(code)
    }

    /** Starts intent for a result and hands the answer to onResult. */
    fun startForResult(intent: Intent, requestCode: Int, onResult: (resultCode: Int, data: Intent?) -> Unit) {
        resultHandlers.put(requestCode, onResult)
        startActivityForResult(intent, requestCode)
    }

    /**
     * One step of a request: first the runtime prompt for the ordinary permissions still missing,
     * then the Settings screen of each special permission still missing, then the end.
     */
    private fun next(code: Int) {
        val request = pending[code] ?: return
        val context = requireContext()
        // Rechecked on every step, so grants made in the meantime are noticed in any order.
        val missing = PermissionHelper.expand(request.perms).filter { !PermissionHelper.isGranted(context, it) }
        val runtime = missing.filter { !PermissionHelper.isSpecial(it) }
        if (runtime.isNotEmpty() && !request.runtimeAsked) {
            request.runtimeAsked = true
            requestPermissions(runtime.toTypedArray(), code)
            return
        }
        val special = missing.firstOrNull { PermissionHelper.isSpecial(it) && it !in request.settingsShown }
        if (special != null) {
            request.settingsShown.add(special)
            startActivityForResult(settingsIntent(special), code)
            return
        }
        pending.remove(code)
        // Example: RECORD_AUDIO and MANAGE_EXTERNAL_STORAGE on Android 12 with neither held. The
        // first pass prompts for audio; after a grant, the Settings screen opens. On return,
        // either missing is empty and onGranted runs, or the file permission is still missing, its
        // screen has already been shown, and the request ends silently.
        if (missing.isEmpty()) request.onGranted()
    }

    private fun settingsIntent(perm: String): Intent {
        val packageUri = Uri.parse("package:" + requireContext().packageName)
        if (perm == Manifest.permission.SYSTEM_ALERT_WINDOW) {
            return Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri)
        }
        val appScreen = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri)
        // Some systems have only the list of all apps, not the per-app screen.
        return if (appScreen.resolveActivity(requireContext().packageManager) != null) appScreen
        else Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (pending[requestCode] == null) return
        // An empty result means the prompt was interrupted, and that counts as a denial.
        if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            pending.remove(requestCode)
        } else {
            next(requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes registered by startForResult are handled first. Any other code is treated as a
        // return from a Settings screen, and next ignores codes that have no Pending.
        val handler = resultHandlers[requestCode]
        if (handler != null) {
            resultHandlers.remove(requestCode)
            handler(resultCode, data)
        } else {
            // Back from a Settings screen: its result code says nothing, the state is checked anew.
            next(requestCode)
        }
    }
}
