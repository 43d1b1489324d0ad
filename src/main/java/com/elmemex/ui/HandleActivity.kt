package com.elmemex.ui

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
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
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import android.view.TextureView

import androidx.core.content.ContextCompat

import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.measure.R
import com.elmemex.widget.RectView

import unnamed.DpUtils
import unnamed.chooseBestSize
import unnamed.logMessage

class HandleActivity : BaseActivity() {

    private lateinit var sensorManager: SensorManager
    private var cameraManager: CameraManager? = null

    private var backgroundHandler: Handler? = null

    private var cameraId: String? = null
    private var captureSession: CameraCaptureSession? = null
    private var cameraDevice: CameraDevice? = null
    private var surfaceReady = false
    private lateinit var surfaceTextureListener: TextureView.SurfaceTextureListener

    private var r = FloatArray(9)
    private var gravity = FloatArray(3)
    private var geomagnetic = FloatArray(3)

    private var orientation = FloatArray(3)
    private var magnetic = FloatArray(3)

    /**
     * Accelerometer and magnetometer readings are combined into orientation, and the orientation
     * sensor's own readings go to the view alongside that result.
     */
    private val sensorListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }

        override fun onSensorChanged(event: SensorEvent?) {
            event ?: return
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                gravity = event.values
            }
            if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values
            }

            if (event.sensor.type == Sensor.TYPE_ORIENTATION) {
                magnetic = event.values
            }

            if (gravity.isNotEmpty() && geomagnetic.isNotEmpty()) {
                // The inclination matrix isn't needed, so null is passed; r and orientation are
                // reused on every event.
                SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)
                SensorManager.getOrientation(r, orientation)
            }

            if (magnetic.isNotEmpty()) {
                // orientation holds azimuth, pitch and roll in radians from getOrientation, while
                // magnetic holds the orientation sensor's values in degrees.
                findViewById<RectView>(R.id.horizontal).updateAngles(orientation, magnetic)
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_handle
    }

    override fun initViews() {
        setActionBarTitle(R.string.illustrationProofreading)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        initSurfaceListener()
        findViewById<TextureView>(R.id.textureView).surfaceTextureListener = surfaceTextureListener
    }

    override fun useBaseLayout(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        captureSession?.close()
        cameraDevice?.close()
        backgroundHandler?.looper?.quitSafely()
        imageReader?.close()
        sensorManager.unregisterListener(sensorListener)
    }

    /**
     * The camera is closed on every pause and reopened in onResume, so no device stays held while
     * the activity is in the background.
     */
    override fun onPause() {
        cameraDevice?.close()
        captureSession?.close()
        super.onPause()
        sensorManager.unregisterListener(sensorListener)
    }

    override fun onResume() {
        super.onResume()
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME)
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME)
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME)
        // Once the TextureView's surface exists, onSurfaceTextureAvailable won't fire again, so a
        // resume reopens the camera here; on first start the listener opens it instead.
        if (surfaceReady) {
            openCamera()
        }
    }

    private fun initSurfaceListener() {
        surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                surfaceReady = true
                openCamera()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}


            // Returning false means the TextureView does not release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = false

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

        }
    }

    private var imageReader: ImageReader? = null
    private var mainHandler: Handler? = null

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        // Each call starts a new thread for session callbacks and the repeating request, after
        // quitting the previous one and closing the previous reader; device callbacks and images
        // use the main thread.
        backgroundHandler?.looper?.quitSafely()
        imageReader?.close()
        val thread = HandlerThread("Camera2")
        thread.start()
        backgroundHandler = Handler(thread.looper)
        mainHandler = Handler(mainLooper)
        cameraId = "0"

        // With maxImages of 1 only one JPEG can be held at a time. No capture request targets this
        // reader, so it receives no images unless one does.
        imageReader = ImageReader.newInstance(
                1920,
                1080,
                ImageFormat.JPEG, 1)
        imageReader?.setOnImageAvailableListener({ reader ->
            onImageAvailable(reader)
        }, mainHandler)

        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Without camera permission this returns silently and the preview stays blank; the
            // lint suppression relies on this check.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            cameraId?.let {
                cameraManager?.openCamera(it, cameraStateCallback, mainHandler)
            }

        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun onImageAvailable(reader: ImageReader) {

    }

    private val cameraStateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            cameraDevice = camera
            logMessage("开启预览")
            onCameraOpened()
        }

        override fun onDisconnected(camera: CameraDevice) {
            // Nulling cameraDevice lets a session that finishes configuring later see the device
            // is gone and stop.
            if (cameraDevice != null) {
                logMessage("摄像onDisconnected")
                cameraDevice?.close()
                cameraDevice = null
            }
        }

        override fun onError(camera: CameraDevice, error: Int) {}

    }

    private lateinit var previewSurface: Surface

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun onCameraOpened() {
        try {
            val builder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            val texture = findViewById<TextureView>(R.id.textureView).surfaceTexture
            val mCameraId = cameraId ?: return
            val sizes = cameraManager
                    ?.getCameraCharacteristics(mCameraId)
                    ?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    ?.getOutputSizes(SurfaceTexture::class.java)
                    ?.toList()
            sizes ?: return
            val sizeToUse = chooseBestSize(true, DpUtils.getScreenWidth(this), DpUtils.getScreenHeight(this), sizes)
            // When no size is chosen, the texture keeps its current buffer size.
            if (sizeToUse != null) {
                // The buffer size is set before the Surface is made and the session configured, so
                // the camera streams at that size.
                texture?.setDefaultBufferSize(sizeToUse.width, sizeToUse.height)
            }
            previewSurface = Surface(texture)
            builder?.addTarget(previewSurface)
            cameraDevice?.createCaptureSession(listOf(previewSurface, imageReader?.surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigureFailed(session: CameraCaptureSession) {

                }

                override fun onConfigured(session: CameraCaptureSession) {
                    // The device may have been disconnected while the session was configuring.
                    cameraDevice ?: return
                    captureSession = session
                    try {
                        //连续自动对焦
                        builder?.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                        //自动曝光
                        builder?.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
                        // AF and AE modes are set before build, so the repeating request carries
                        // them on every frame.
                        val request = builder?.build() ?: return
                        captureSession?.setRepeatingRequest(request, null, backgroundHandler)
                    } catch (e: CameraAccessException) {

                    }
                }

            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            return
        }
    }

}
