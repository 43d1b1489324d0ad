/*
 * Drives the measuring screens with synthetic touches and sensor events under Robolectric, and
 * checks the numbers they show or save. touch sends one MotionEvent; drag sends a down, two moves
 * and an up; idle runs the main looper's queue; gravity builds accelerometer values for a given
 * tilt. Calibration state is shared through PreferenceHelper's "px_key", in pixels per centimetre.
 * The ruler reads it, and the calibration screens write it back through activity results, which
 * the tests hand from screen to screen by hand.
 */
package com.elmemex

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.elmemex.measure.R
import com.elmemex.ui.CycleRulerActivity
import com.elmemex.ui.HandleActivity
import com.elmemex.ui.HorizontalActivity
import com.elmemex.ui.activity.BankProofreadActivity
import com.elmemex.ui.activity.CalibrationActivity
import com.elmemex.ui.activity.RangingActivity
import com.elmemex.ui.activity.RulerActivity
import com.elmemex.ui.activity.RulerProofreadActivity
import com.elmemex.widget.BankProofreadView
import com.elmemex.widget.CoinProofreadView
import com.elmemex.widget.CycleRulerView
import com.elmemex.widget.HorizontalView
import com.elmemex.widget.MyMeasureView
import com.elmemex.widget.RulerView
import com.elmemex.widget.RulerProofreadView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import unnamed.PreferenceHelper
import kotlin.math.cos
import kotlin.math.sin

/** The ruler, its calibration, the protractor, ranging and the level, driven as a user drives them. */
@RunWith(RobolectricTestRunner::class)
class MeasureToolsTest {

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        // recycle returns the event to the pool once dispatch has returned.
        event.recycle()
    }

    private fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY)
        // The midpoint move gives the view an intermediate position, so a view that tracks
        // movement sees the drag in two steps rather than one jump.
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2)
        touch(view, MotionEvent.ACTION_MOVE, toX, toY)
        touch(view, MotionEvent.ACTION_UP, toX, toY)
    }

    /**
     * Runs everything queued on the main looper, such as posted layout work, before the next
     * check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun result(activity: Activity) = activity.findViewById<TextView>(R.id.resultBtn).text.toString().trim()

    @Test
    fun rulerMeasuresInTheScreensOwnMillimetre() {
        val activity = Robolectric.buildActivity(RulerActivity::class.java).setup().get()
        val ruler = activity.findViewById<RulerView>(R.id.scroll_dividing_rule_view)
        // One millimetre in pixels on the test display: applyDimension gives 10 mm, which is
        // divided by 10. No calibration is saved, so the ruler uses this default scale.
        val mm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 10f, activity.resources.displayMetrics) / 10

        // The drag starts 10 mm below the origin, but the reading is where it ends, 57.2 mm. It is
        // kept in whole millimetres, 57, and the label shows it as 5.7 cm.
        drag(ruler, 100f, ruler.originY + 10 * mm, 100f, ruler.originY + 57.2f * mm)

        assertEquals(57L, ruler.value)
        assertEquals("5.7CM", result(activity))
    }

    @Test
    fun rulerMeasuresInTheCalibratedUnitAndContinues() {
        // 80 px per centimetre, as a calibration saves it
        PreferenceHelper.getInstance().putFloat("px_key", 80f)
        val activity = Robolectric.buildActivity(RulerActivity::class.java).setup().get()
        val ruler = activity.findViewById<RulerView>(R.id.scroll_dividing_rule_view)

        // At 80 px per cm, one millimetre is 8 px, so ending 8 × 123.1 px below the origin reads
        // 123.1 mm, shown as 12.3CM.
        drag(ruler, 100f, ruler.originY, 100f, ruler.originY + 8 * 123.1f)
        assertEquals("12.3CM", result(activity))

        // continue: the marked 12.3 cm becomes the start of the scale and the next drag adds on
        activity.findViewById<View>(R.id.continueBtn).performClick()
        // The new drag of 8 × 50 px adds 5.0 cm to the marked 12.3 cm, giving 17.3CM.
        drag(ruler, 100f, ruler.originY, 100f, ruler.originY + 8 * 50f)
        assertEquals("17.3CM", result(activity))

        activity.findViewById<View>(R.id.resetBtn).performClick()
        assertEquals("0.0CM", result(activity))
    }

    @Test
    fun aRulerCalibrationIsSavedAndUsed() {
        val ruler = Robolectric.buildActivity(RulerActivity::class.java).setup().get()
        ruler.findViewById<View>(R.id.calibration).performClick()
        // The calibration screen is started for a result, so the test keeps the started intent and
        // later feeds the result back with receiveResult.
        val toCalibration = shadowOf(ruler).nextStartedActivityForResult
        assertEquals(CalibrationActivity::class.java.name, toCalibration.intent.component!!.className)

        val calibration = Robolectric.buildActivity(CalibrationActivity::class.java, toCalibration.intent).setup().get()
        calibration.findViewById<View>(R.id.ruler).performClick()
        val toProofread = shadowOf(calibration).nextStartedActivityForResult
        assertEquals(RulerProofreadActivity::class.java.name, toProofread.intent.component!!.className)

        // on the proofread screen the 5 cm tick is dragged onto the real ruler's 5 cm: 60 px per cm
        val proofread = Robolectric.buildActivity(RulerProofreadActivity::class.java, toProofread.intent).setup().get()
        val view = proofread.findViewById<RulerProofreadView>(R.id.rulerProofread)
        // The drag starts on the proofread view's own 5 cm tick, 5 × unitCMLength below the
        // origin, and ends 5 × 60 px below it, which sets the length to 60 px per cm.
        drag(view, 50f, view.originY + 5 * view.unitCMLength, 50f, view.originY + 5 * 60f)
        assertEquals(60f, view.unitCMLength, 0.01f)
        proofread.findViewById<View>(R.id.ok).performClick()
        assertTrue(proofread.isFinishing)

        val proofreadResult = shadowOf(proofread)
        // Each finished screen's result code and intent are handed to the screen that started it,
        // innermost first: proofread to calibration, then calibration to the ruler.
        shadowOf(calibration).receiveResult(toProofread.intent, proofreadResult.resultCode, proofreadResult.resultIntent)
        assertTrue(calibration.isFinishing)
        // Calibration passes the proofread length on with RESULT_UNIT_LENGTH, and the ruler then
        // saves it to px_key, as the asserts below check.
        assertEquals(CalibrationActivity.RESULT_UNIT_LENGTH, shadowOf(calibration).resultCode)

        shadowOf(ruler).receiveResult(toCalibration.intent, shadowOf(calibration).resultCode, shadowOf(calibration).resultIntent)
        assertEquals(60f, PreferenceHelper.getInstance().getFloat("px_key", 0f), 0.01f)

        // the ruler now reads 6 px per millimetre
        val rule = ruler.findViewById<RulerView>(R.id.scroll_dividing_rule_view)
        // At 60 px per cm, one millimetre is 6 px, so 6 × 25 px reads 25 mm, shown as 2.5CM.
        drag(rule, 100f, rule.originY, 100f, rule.originY + 6 * 25f)
        assertEquals("2.5CM", result(ruler))

        // reset to default: the screen's own centimetre is saved again
        ruler.findViewById<View>(R.id.calibration).performClick()
        val again = shadowOf(ruler).nextStartedActivityForResult
        val reset = Robolectric.buildActivity(CalibrationActivity::class.java, again.intent).setup().get()
        // defJiaodui answers with RESULT_RESET. The ruler then saves the screen's own 10 mm in
        // pixels, the default scale the first test measured with.
        reset.findViewById<View>(R.id.defJiaodui).performClick()
        assertEquals(CalibrationActivity.RESULT_RESET, shadowOf(reset).resultCode)
        shadowOf(ruler).receiveResult(again.intent, shadowOf(reset).resultCode, shadowOf(reset).resultIntent)
        val cm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 10f, ruler.resources.displayMetrics)
        assertEquals(cm, PreferenceHelper.getInstance().getFloat("px_key", 0f), 0.01f)
    }

    @Test
    fun bankCardCoinAndValueCalibrations() {
        // bank card: the outline's edge dragged onto the card's 85.60 mm width, then its 53.98 mm height
        val bank = Robolectric.buildActivity(BankProofreadActivity::class.java).setup().get()
        val card = bank.findViewById<BankProofreadView>(R.id.bankProofread)
        // A tap 8.56 × 70 px below the origin puts the card's 85.60 mm width edge there, so the
        // view's unit becomes 70 px per cm.
        touch(card, MotionEvent.ACTION_DOWN, 100f, card.originY + 8.56f * 70)
        touch(card, MotionEvent.ACTION_UP, 100f, card.originY + 8.56f * 70)
        assertEquals(70f, card.unitCMLength, 0.01f)
        bank.findViewById<View>(R.id.bankCardHeight).performClick()
        // After the switch to the height edge, 5.398 cm at 65 px gives 65 px per cm. The returned
        // result carries this last value, the one from the height, not the 70 from the width.
        touch(card, MotionEvent.ACTION_DOWN, 100f, card.originY + 5.398f * 65)
        touch(card, MotionEvent.ACTION_UP, 100f, card.originY + 5.398f * 65)
        bank.findViewById<View>(R.id.ok).performClick()
        assertEquals(65f, shadowOf(bank).resultIntent.getFloatExtra(CalibrationActivity.getUnitLengthKey(), 0f), 0.01f)

        // coin: the circle's edge dragged onto a 1 yuan coin (25 mm)
        val coinScreen = Robolectric.buildActivity(CalibrationActivity::class.java).setup().get()
        coinScreen.findViewById<View>(R.id.coin).performClick()
        // The coin view appears after the tap; idle runs the pending work so the view has a width
        // and height for the centre taken below.
        idle()
        val coin = coinScreen.findViewById<CoinProofreadView>(R.id.coinProofread)
        // A 25 mm coin is 2.5 cm across, so at the expected 64 px per cm its radius is 2.5 × 64 /
        // 2 = 80 px.
        val radius = 2.5f * 64 / 2
        // The drag starts 10 px right of the centre and ends 80 px right of it, putting the
        // circle's edge on that radius.
        drag(coin, coin.width / 2f + 10, coin.height / 2f, coin.width / 2f + radius, coin.height / 2f)
        coinScreen.findViewById<View>(R.id.ok).performClick()
        assertEquals(CalibrationActivity.RESULT_UNIT_LENGTH, shadowOf(coinScreen).resultCode)
        assertEquals(64f, shadowOf(coinScreen).resultIntent.getFloatExtra(CalibrationActivity.getUnitLengthKey(), 0f), 0.01f)

        // a typed value: 254 px per inch is 100 px per cm
        val valueScreen = Robolectric.buildActivity(CalibrationActivity::class.java).setup().get()
        // With inches selected, the typed 254 px per inch is divided by 2.54 cm per inch, giving
        // 100 px per cm.
        valueScreen.findViewById<RadioGroup>(R.id.unitSelect).check(R.id.unitIN)
        valueScreen.findViewById<EditText>(R.id.unitValue).setText("254")
        valueScreen.findViewById<View>(R.id.unitOk).performClick()
        assertEquals(100f, shadowOf(valueScreen).resultIntent.getFloatExtra(CalibrationActivity.getUnitLengthKey(), 0f), 0.01f)
    }

    /**
     * A depth-first search that returns the first view, the root included, that is an instance of
     * the type; null when there is none.
     */
    private fun findView(root: View, type: Class<out View>): View? {
        if (type.isInstance(root)) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) findView(root.getChildAt(i), type)?.let { return it }
        }
        return null
    }

    @Test
    fun protractorReadsTheAngleOfTheDraggedNeedle() {
        val activity = Robolectric.buildActivity(CycleRulerActivity::class.java).setup().get()
        idle()
        val dial = findView(activity.window.decorView, CycleRulerView::class.java) as CycleRulerView
        // (the dial's public fields width/height are only set by onDraw, so the view's size is read as measured)
        val w = dial.measuredWidth
        val h = dial.measuredHeight
        assertTrue(w > 0 && h > 0)
        // one frame sets the dial's geometry: its centre is the middle of the baseline
        dial.draw(Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)))
        val cx = w / 2f
        val cy = h - dial.arcOffset

        // Angles are measured from the left half of the baseline and turn over the top. A point up
        // and to the left by equal amounts is 45 degrees, and straight up is 90.
        touch(dial, MotionEvent.ACTION_DOWN, cx - 100, cy - 100)
        assertEquals(45, dial.angle)
        touch(dial, MotionEvent.ACTION_MOVE, cx, cy - 150)
        assertEquals(90, dial.angle)
        // Rising 100 × tan 30 ≈ 57.7 px over 100 px to the right is 30 degrees above the right
        // half of the baseline, so the reading is 180 − 30 = 150.
        touch(dial, MotionEvent.ACTION_MOVE, cx + 100, cy - 100 * Math.tan(Math.toRadians(30.0)).toFloat())
        assertEquals(150, dial.angle)
        // Releasing at the same point keeps the reading at 150; the up event does not reset it.
        touch(dial, MotionEvent.ACTION_UP, cx + 100, cy - 57.735f)
        assertEquals(150, dial.angle)
    }

    @Test
    fun measureLinesAreKeptInsideTheViewOnRelease() {
        val view = MyMeasureView(RuntimeEnvironment.getApplication())
        // Laid out by hand at 1080 × 1920, since the view is never attached to a window.
        view.layout(0, 0, 1080, 1920)
        val mm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1f, view.resources.displayMetrics)
        // Moves the line that sits 50 mm below y 200 to y 900, where it stays inside the view.
        drag(view, 540f, 200f + 50 * mm, 540f, 900f)
        // the first line dropped past the bottom stops 200 px above the view's bottom edge
        drag(view, 540f, 200f, 540f, 1900f)
        view.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
        // distance is the gap between the two lines after the clamp: 1720 − 900 = 820 px.
        assertEquals(1720 - 900, view.distance)
    }

    // Robolectric draws no TextureView, so the camera screens are told here, as the framework tells them, that the surface is ready
    private fun surfaceReady(activity: Activity) =
        activity.findViewById<TextureView>(R.id.textureView).surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)

    private fun cameraThreads(except: Set<Thread>): Int {
        // Counts only the camera threads started after the snapshot, so threads left over from
        // earlier tests or screens don't count. Each one gets up to 300 ms to finish before the
        // live ones are counted.
        val threads = Thread.getAllStackTraces().keys.filter { it.name == "Camera2" && it !in except }
        threads.forEach { it.join(300) }
        return threads.count { it.isAlive }
    }

    @Test
    fun cameraScreensKeepOneCameraThreadWhileShownAndNoneAfter() {
        // Both camera screens go through the same check, each measured against its own snapshot of
        // the running threads.
        for (screen in listOf(CycleRulerActivity::class.java, HandleActivity::class.java)) {
            val before = Thread.getAllStackTraces().keys
            val controller = Robolectric.buildActivity(screen).setup()
            surfaceReady(controller.get())
            // Three pause and resume rounds must still end with exactly one camera thread, so a
            // resume must not start a second one beside the last.
            repeat(3) { controller.pause().resume() }
            assertEquals(1, cameraThreads(before))
            controller.pause().stop().destroy()
            // After destroy, no camera thread from this screen may still be alive once the join
            // time has passed.
            assertEquals(0, cameraThreads(before))
        }
    }

    @Test
    fun protractorTakeWhileTheCameraReopensAfterAPause() {
        val app = RuntimeEnvironment.getApplication()
        // Granting camera permission and registering camera "0" lets the screen really try to open
        // a camera on start and on resume.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val controller = Robolectric.buildActivity(CycleRulerActivity::class.java).setup()
        val activity = controller.get()
        surfaceReady(activity)
        idle()
        controller.pause().resume()
        // tapped before the camera has opened again: nothing to take yet, and no crash
        activity.findViewById<View>(R.id.take).performClick()
        // There is no assert: the test passes as long as the tap, and the work queued by it, throw
        // nothing.
        idle()
    }

    private fun gravity(tiltFromDown: Double): FloatArray {
        val g = SensorManager.GRAVITY_EARTH.toDouble()
        val t = Math.toRadians(tiltFromDown)
        // Splits gravity between the y and z axes by the tilt: 0 degrees puts it all on z, 90 puts
        // it all on y, and 100 tips past that, so z turns negative.
        return floatArrayOf(0f, (g * sin(t)).toFloat(), (g * cos(t)).toFloat())
    }

    @Test
    fun rangingGivesDistanceAndHeightFromTheUsersHeightAndTilt() {
        // The user's height is saved before the screen is created, and the label check below shows
        // the screen read it.
        PreferenceHelper.getInstance().putInt("ranging_tall", 160)
        val controller = Robolectric.buildActivity(RangingActivity::class.java).create()
        val activity = controller.get()
        val sensors = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // The accelerometer is added after create but before start and resume, so it exists by the
        // time the screen is running.
        shadowOf(sensors).addSensor(accelerometer)
        controller.start().resume().visible()
        assertEquals("身高 160cm", activity.findViewById<TextView>(R.id.tv_tall).text.toString())

        // aimed at the foot, 60 degrees from straight down: d = 1.6 m * tan 60 = 2.77 m
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(gravity(60.0)).build())
        // tilt is the angle from straight down that the gravity values give, 60 degrees here.
        assertEquals(60.0, activity.tilt, 0.01)
        activity.findViewById<View>(R.id.distanceTake).performClick()
        // The first press fixes the distance; the label shows it in metres with two decimals.
        assertEquals("2.77m", activity.findViewById<TextView>(R.id.result_distance).text.toString())

        // aimed at the top, 10 degrees above the horizon: 1.6 + 2.771 * tan 10 = 2.09 m
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(gravity(100.0)).build())
        activity.findViewById<View>(R.id.distanceTake).performClick()
        // The height comes from the distance kept from the first press and the new tilt, 100
        // degrees from straight down.
        assertEquals("2.09m", activity.findViewById<TextView>(R.id.result_height).text.toString())

        // the next press starts over
        activity.findViewById<View>(R.id.distanceTake).performClick()
        // A third press clears the readings, and the distance label shows "--" until a new
        // distance is taken.
        assertEquals("--", activity.findViewById<TextView>(R.id.result_distance).text.toString())

        // the help shows its two pages and closes from them
        activity.findViewById<View>(R.id.help).performClick()
        // idle lets the help dialog be shown before ShadowDialog looks for it.
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val close = dialog.findViewById<View>(R.id.close)
        assertNotNull(close)
        close.performClick()
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun levelFollowsTheOrientationSensor() {
        val controller = Robolectric.buildActivity(HorizontalActivity::class.java).create()
        val activity = controller.get()
        val sensors = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        @Suppress("DEPRECATION")
        val orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
        shadowOf(sensors).addSensor(orientation)
        controller.start().resume().visible()

        // azimuth 30, pitch -9 (top edge up), roll 18 (left edge up)
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(floatArrayOf(30f, -9f, 18f)).build())

        // The x label shows the roll and the y label shows the size of the pitch, each with one
        // decimal: 18 -> "18.0", -9 -> "9.0".
        assertEquals(String.format(activity.getString(R.string.x), "18.0"), activity.findViewById<TextView>(R.id.horizontalX).text.toString())
        assertEquals(String.format(activity.getString(R.string.y), "9.0"), activity.findViewById<TextView>(R.id.horizontalY).text.toString())
        val level = activity.findViewById<HorizontalView>(R.id.horizontalView)
        // the bubble floats to the raised corner: left and up
        assertEquals(-18f / HorizontalView.FULL_SCALE, level.bubbleX, 0.001f)
        assertEquals(-9f / HorizontalView.FULL_SCALE, level.bubbleY, 0.001f)
    }
}
