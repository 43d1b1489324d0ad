package com.elmemex.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.elmemex.base.GuideActivity
import com.elmemex.measure.R
import unnamed.DataPickerPopup
import unnamed.PreferenceHelper
import unnamed.RangingHelpDialog
import unnamed.chooseBestSize
import java.util.Locale
import kotlin.math.acos
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Ranging with the camera (ToolsFragment opens it once CAMERA is granted). The phone is held at the
 * user's height (chosen in the picker). Aiming the centre dot at an object's foot, the tilt from
 * straight down gives the distance d = h * tan(tilt); aiming next at the object's top gives its
 * height h + d * tan(tilt - 90°). The tilt comes from the accelerometer.
 */
class RangingActivity : AppCompatActivity() {

    companion object {
        private const val TALL_KEY = "ranging_tall"
        private const val GUIDE_KEY = "ranging_guide_shown"
        const val DEFAULT_TALL = 170
        const val MIN_TALL = 100
        const val MAX_TALL = 220

        /** Metres along the ground to a point seen [tilt] degrees from straight down, from [height] metres up. */
        @JvmStatic
        fun distanceOf(height: Double, tilt: Double): Double = height * tan(Math.toRadians(tilt))

        /**
         * Metres above the ground of a point [distance] metres away seen [tilt] degrees from straight
         * down, from [height] metres up.
         */
        @JvmStatic
        fun heightOf(height: Double, distance: Double, tilt: Double): Double =
            height + distance * tan(Math.toRadians(tilt - 90))

        /**
         * Degrees between the back camera's view and straight down, from an accelerometer reading:
         * 0 lying screen up, 90 held upright, above 90 looking up.
         */
        @JvmStatic
        fun tiltOf(x: Float, y: Float, z: Float): Double {
            val g = sqrt((x * x + y * y + z * z).toDouble())
            if (g == 0.0) return Double.NaN
            return Math.toDegrees(acos((z / g).coerceIn(-1.0, 1.0)))
        }
    }

    private lateinit var sensorManager: SensorManager
    private lateinit var textureView: TextureView

    /** The user's height in centimetres. */
    private var tallCm = DEFAULT_TALL

    /** 0: aim at the foot; 1: aim at the top; 2: done. */
    private var step = 0
    private var distance = 0.0

    /** The latest tilt in degrees; NaN before the first reading. */
    var tilt = Double.NaN
        private set

    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var cameraThread: HandlerThread? = null
    private var cameraHandler: Handler? = null

    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            event ?: return
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                tilt = tiltOf(event.values[0], event.values[1], event.values[2])
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    private val surfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            openCamera()
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ranging)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        textureView = findViewById(R.id.cameraView)
        textureView.surfaceTextureListener = surfaceListener
        tallCm = PreferenceHelper.getInstance().getInt(TALL_KEY, DEFAULT_TALL)
        findViewById<View>(R.id.goBack).setOnClickListener { finish() }
        findViewById<View>(R.id.help).setOnClickListener { RangingHelpDialog(this).show() }
        findViewById<View>(R.id.ll_tall).setOnClickListener { v -> chooseTall(v) }
        findViewById<View>(R.id.distanceTake).setOnClickListener { onTake() }
        showTall()
        resetMeasure()
        // The first use opens the guide over the camera.
        if (!PreferenceHelper.getInstance().getBoolean(GUIDE_KEY)) {
            PreferenceHelper.getInstance().putBoolean(GUIDE_KEY, true)
            startActivity(Intent(this, GuideActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_UI)
        }
        if (textureView.isAvailable) openCamera()
    }

    override fun onPause() {
        sensorManager.unregisterListener(sensorListener)
        closeCamera()
        super.onPause()
    }

    private fun onTake() {
        val h = tallCm / 100.0
        when (step) {
            0 -> {
                if (tilt.isNaN() || tilt >= 90) {
                    Toast.makeText(this, "请把手机向下倾斜，让圆点对准物体的底部", Toast.LENGTH_SHORT).show()
                    return
                }
                distance = distanceOf(h, tilt)
                findViewById<TextView>(R.id.result_distance).text = meters(distance)
                findViewById<TextView>(R.id.top_tip).text = "让圆点对准物体的顶部，点击按钮测量高度"
                step = 1
            }
            1 -> {
                if (tilt.isNaN() || tilt >= 180) return
                findViewById<TextView>(R.id.result_height).text = meters(heightOf(h, distance, tilt).coerceAtLeast(0.0))
                findViewById<TextView>(R.id.top_tip).text = "点击按钮重新测量"
                step = 2
            }
            else -> resetMeasure()
        }
    }

    private fun resetMeasure() {
        step = 0
        distance = 0.0
        findViewById<TextView>(R.id.result_distance).text = "--"
        findViewById<TextView>(R.id.result_height).text = "--"
        findViewById<TextView>(R.id.top_tip).text = "让圆点对准物体的底部，点击按钮测量距离"
    }

    private fun meters(value: Double): String = String.format(Locale.US, "%.2fm", value)

    private fun showTall() {
        findViewById<TextView>(R.id.tv_tall).text = "身高 ${tallCm}cm"
        findViewById<TextView>(R.id.result_tall).text = meters(tallCm / 100.0)
    }

    private fun chooseTall(anchor: View) {
        val values = ArrayList((MIN_TALL..MAX_TALL).map { it.toString() })
        val units = ArrayList(values.map { "cm" })
        val popup = DataPickerPopup(this, arrayOf(values, units), anchor, Color.WHITE)
        popup.listener = object : DataPickerPopup.ItemSelectListener {
            override fun onItemSelected(position: Int) {
                tallCm = MIN_TALL + position
                PreferenceHelper.getInstance().putInt(TALL_KEY, tallCm)
                showTall()
                // A distance taken at the old height no longer holds.
                resetMeasure()
                popup.dismiss2()
            }
        }
        popup.show()
        popup.recyclerView.scrollToPosition(tallCm - MIN_TALL)
    }

    private fun openCamera() {
        if (cameraDevice != null) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            val ids = manager.cameraIdList
            val id = ids.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            } ?: ids.firstOrNull() ?: return
            val thread = HandlerThread("Ranging").also { it.start() }
            cameraThread = thread
            cameraHandler = Handler(thread.looper)
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    cameraDevice = camera
                    startPreview(manager, id, camera)
                }

                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    cameraDevice = null
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    cameraDevice = null
                }
            }, cameraHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun startPreview(manager: CameraManager, id: String, camera: CameraDevice) {
        try {
            val texture = textureView.surfaceTexture ?: return
            val sizes = manager.getCameraCharacteristics(id)
                .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(SurfaceTexture::class.java)?.toList()
            val size = sizes?.let { chooseBestSize(true, textureView.width, textureView.height, it) }
            if (size != null) texture.setDefaultBufferSize(size.width, size.height)
            val surface = Surface(texture)
            val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            builder.addTarget(surface)
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    // The camera may have closed while the session was being made.
                    if (cameraDevice == null) return
                    captureSession = session
                    try {
                        session.setRepeatingRequest(builder.build(), null, cameraHandler)
                    } catch (e: CameraAccessException) {
                        e.printStackTrace()
                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {}
            }, cameraHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun closeCamera() {
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
        cameraThread?.quitSafely()
        cameraThread = null
        cameraHandler = null
    }
}
