/*
 * Tests PermissionHelper and StatusBarHelper on a plain FragmentActivity under the stock
 * Application. The permission tests follow the helper's flow: request, rationale dialog, confirm.
 * Then comes either the runtime request, answered through onRequestPermissionsResult, or for the
 * overlay permission a Settings screen answered through an activity result. A counter records how
 * often onGranted ran. The status bar test applies a colour and font shade through both builder
 * styles and reads them back from the window.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowInsetsController
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

/**
 * The rules the screens rest on: PermissionHelper runs onGranted at once when the permissions are
 * held, and otherwise only after the user has confirmed the rationale and granted them (never on a
 * denial); special permissions go through their Settings screen; StatusBarHelper writes its colour
 * and font shade to the window.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiBaseTest {

    /**
     * Each test builds its own activity, so granted permissions and started activities do not
     * carry over between tests.
     */
    private fun activity(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Presses the confirm button of the rationale dialog that is showing. */
    private fun confirmRationale(message: String) {
        // The latest dialog must be a showing PermissionDialog with the message passed to
        // requestPermission; its confirm button leads on to the actual request.
        val dialog = ShadowDialog.getLatestDialog() as PermissionDialog
        assertTrue(dialog.isShowing)
        assertEquals(message, dialog.message)
        dialog.findViewById<View>(com.elmemex.base.R.id.confirmBtn).performClick()
        idle()
    }

    @Test
    fun grantedPermissionRunsOnGrantedAtOnceWithoutDialog() {
        val activity = activity()
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        var calls = 0
        PermissionHelper.requestPermission(activity, "录音权限", arrayOf(Manifest.permission.RECORD_AUDIO)) { calls++ }
        assertEquals(1, calls)
        // With the permission already held, no dialog was shown at all.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun missingPermissionRunsOnGrantedOnlyAfterTheGrant() {
        val activity = activity()
        var calls = 0
        PermissionHelper.requestPermission(activity, "录音权限", arrayOf(Manifest.permission.RECORD_AUDIO), onGranted = { calls++ })
        assertEquals(0, calls)
        confirmRationale("录音权限")
        val asked = shadowOf(activity).lastRequestedPermission
        // Only the permission asked for is requested from the system.
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions)
        assertEquals(0, calls)

        // The permission is granted in the shadow application before the result is delivered, so
        // the held state and the result array agree.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals(1, calls)
    }

    @Test
    fun deniedPermissionNeverRunsOnGranted() {
        val activity = activity()
        var calls = 0
        PermissionHelper.requestPermission(activity, "相机权限", arrayOf(Manifest.permission.CAMERA)) { calls++ }
        confirmRationale("相机权限")
        val asked = shadowOf(activity).lastRequestedPermission
        // The denial is not mirrored in the application, and calls must stay at 0.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(0, calls)
    }

    @Test
    fun overlayPermissionGoesThroughItsSettingsScreen() {
        // Overlay drawing starts disallowed, so the helper must take the Settings path.
        ShadowSettings.setCanDrawOverlays(false)
        val activity = activity()
        var calls = 0
        PermissionHelper.requestPermission(activity, "悬浮窗权限", arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW)) { calls++ }
        confirmRationale("悬浮窗权限")
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.intent.action)
        // The Settings intent names this app through a package: uri.
        assertEquals("package:" + activity.packageName, started.intent.dataString)
        assertEquals(0, calls)

        ShadowSettings.setCanDrawOverlays(true)
        // RESULT_CANCELED still leads to one call, because canDrawOverlays is now true; the
        // outcome follows the permission state, not the result code.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, Intent())
        idle()
        assertEquals(1, calls)
    }

    @Test
    fun statusBarColourAndDarkFontReachTheWindow() {
        val activity = activity()
        // android.R.color.white is a colour resource id, so it must be resolved before it reaches
        // the window as Color.WHITE.
        StatusBarHelper.of(activity).setBarColor(android.R.color.white).setLightMode(true).apply()
        assertEquals(Color.WHITE, activity.window.statusBarColor)
        val appearance = activity.window.insetsController!!.systemBarsAppearance
        // Light mode shows up as the APPEARANCE_LIGHT_STATUS_BARS bit, which gives dark status bar
        // text and icons.
        assertTrue(appearance and WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS != 0)

        // The other spellings reach the same setting: a dark bar with light text.
        val helper = StatusBarHelper.with(activity)
        // This spelling takes a colour string; #FF000000 must reach the window as Color.BLACK.
        helper.statusBarColor("#FF000000")
        helper.statusBarDarkFont(false)
        helper.init()
        assertEquals(Color.BLACK, activity.window.statusBarColor)
        // With the dark font turned off, the light-status-bars bit must be cleared again.
        assertEquals(0, activity.window.insetsController!!.systemBarsAppearance and WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
    }
}
