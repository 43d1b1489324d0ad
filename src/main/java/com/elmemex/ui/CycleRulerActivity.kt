package com.elmemex.ui

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Matrix.ScaleToFit
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraDevice.StateCallback
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.media.ImageReader
import android.media.ImageReader.OnImageAvailableListener
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import android.view.TextureView
import android.view.TextureView.SurfaceTextureListener
import android.view.View

import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.measure.R

import kotlinx.android.synthetic.main.activity_cycler_ruler.*

import unnamed.DpUtils
import unnamed.PermissionUtils
import unnamed.chooseBestSize
import unnamed.logMessage

class CycleRulerActivity : BaseActivity(), View.OnClickListener {

    private var cameraManager: CameraManager? = null
    private var backgroundHandler: Handler? = null
    private var mainHandler: Handler? = null
    private var cameraId: String? = null
    private var imageReader: ImageReader? = null
    private var captureSession: CameraCaptureSession? = null
    private var cameraDevice: CameraDevice? = null
    private var capturing: Boolean = false
    private lateinit var previewSurface: Surface
    private lateinit var surfaceTextureListener: SurfaceTextureListener
    private var surfaceReady: Boolean = false

    private val cameraStateCallback = CameraStateCallback()

    override fun getLayoutId(): Int {
        return R.layout.activity_cycler_ruler
    }

    public override fun initViews() {
        setActionBarTitle(R.string.protractor)
        initSurfaceTextureListener()
        take.setOnClickListener(this)
        textureView.surfaceTextureListener = surfaceTextureListener
    }

    private fun configureTextureTransform(width: Int, height: Int, size: Size) {
        if (textureView == null) return
        val wm = windowManager.defaultDisplay
        val rotation = wm.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Width and height are swapped to match the view in portrait. For example, a 1920x1080
        // size gives a 1080-wide, 1920-high rect.
        val bufferRect = RectF(0f, 0f, size.height.toFloat(), size.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        when (rotation) {
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
                matrix.setRectToRect(viewRect, bufferRect, ScaleToFit.FILL)
                // The larger ratio is used so the preview fills the view on both axes. For
                // example, a 2000x1000 view with a 1920x1080 size gives max(1000/1080, 2000/1920),
                // about 1.04.
                val scale = Math.max(height.toFloat() / size.height, width.toFloat() / size.width)
                matrix.postScale(scale, scale, centerX, centerY)
                // ROTATION_90 has value 1 and ROTATION_270 value 3, so 90 * (rotation - 2) rotates
                // by -90 and +90 degrees.
                matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
            }
            Surface.ROTATION_180 -> matrix.postRotate(180f, centerX, centerY)
        }
        textureView.setTransform(matrix)
    }

    private fun initSurfaceTextureListener() {
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                surfaceReady = true
                openCamera()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
    }

    private fun openCamera() {
        // Every call starts a new thread and a new ImageReader, after quitting and closing the
        // previous ones. The reader holds at most one image at a time.
        backgroundHandler?.looper?.quitSafely()
        imageReader?.close()
        val backgroundThread = HandlerThread("Camera2")
        backgroundThread.start()
        backgroundHandler = Handler(backgroundThread.looper)
        mainHandler = Handler(mainLooper)
        cameraId = "0"
        imageReader = ImageReader.newInstance(1920, 1080, ImageFormat.JPEG, 1)
        imageReader?.setOnImageAvailableListener(ImageAvailableListener(), mainHandler)
        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Without the camera permission this returns silently after the handlers and reader
            // are already created.
            if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            cameraManager?.openCamera(cameraId!!, cameraStateCallback, mainHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private inner class ImageAvailableListener : OnImageAvailableListener {
        override fun onImageAvailable(imageReader: ImageReader) {
            // Receiving an image ends the preview. The camera is closed and the texture view is
            // hidden until the button reopens the camera.
            cameraDevice?.close()
            cameraDevice = null
            captureSession = null
            val reader = textureView as TextureView?
            reader?.visibility = View.GONE
            val mImage = imageReader.acquireNextImage()
            // A JPEG image has a single plane, so plane 0 holds the whole encoded picture.
            val mBuffer = mImage.planes[0].buffer
            val mBytes = ByteArray(mBuffer.remaining())
            mBuffer.get(mBytes)
        }
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == take.id) {
            // The button toggles between taking a picture and going back to preview. Going back
            // reopens the camera only on API 21 and above.
            if (!capturing) {
                takePicture()
                capturing = true
                take.setText(R.string.preview)
            } else {
                logMessage("初始化Camera")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textureView.visibility = View.VISIBLE
                    openCamera()
                    capturing = false
                    take.setText(R.string.photograph)
                }
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraDevice?.close()
        captureSession?.close()
        backgroundHandler?.looper?.quitSafely()
        imageReader?.close()
    }

    override fun onPause() {
        // The camera is released before super.onPause(), so another app can open it while this one
        // is paused.
        cameraDevice?.close()
        captureSession?.close()
        cameraDevice = null
        captureSession = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the texture is not ready yet, and the camera is opened from
        // onSurfaceTextureAvailable instead. This flag stops a second open attempt.
        if (surfaceReady) {
            openCamera()
        }
    }

    private inner class CameraStateCallback : StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            cameraDevice = camera
            logMessage("开启预览")
            createCameraPreviewSession()
        }

        override fun onError(camera: CameraDevice, error: Int) {

        }

        override fun onDisconnected(camera: CameraDevice) {
            // The device is closed and cleared only once, even if this callback repeats.
            if (cameraDevice != null) {
                logMessage("摄像onDisconnected")
                cameraDevice?.close()
                cameraDevice = null
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun takePicture() {
        // Capture needs an open device. Before onOpened nothing is sent.
        if (cameraDevice == null) return
        try {
            val captureBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            imageReader?.surface?.let { captureBuilder?.addTarget(it) }
            captureBuilder?.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            captureBuilder?.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
            val rotation = windowManager.defaultDisplay.rotation
            captureBuilder?.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientations.get(rotation))
            val mCaptureRequest = captureBuilder?.build()
            // The repeating preview is stopped and in-flight captures are aborted before the
            // single still request is queued.
            captureSession?.stopRepeating()
            captureSession?.abortCaptures()
            captureSession?.capture(mCaptureRequest, null, backgroundHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun createCameraPreviewSession() {
        try {
            val previewRequestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            val texture = textureView.surfaceTexture
            val characteristics = cameraId?.let { cameraManager?.getCameraCharacteristics(it) }
            val configurationMap = characteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            val outputSizes = configurationMap?.getOutputSizes(SurfaceTexture::class.java)
            val sizes = outputSizes?.toList()
            // Without supported SurfaceTexture sizes, no preview session is created.
            sizes ?: return
            val optimalSize = chooseBestSize(true, DpUtils.getScreenWidth(this), DpUtils.getScreenHeight(this), sizes)
            // The buffer size and transform are applied only when a size was chosen and the
            // texture exists. Otherwise the surface keeps its default buffer size.
            if (optimalSize != null && texture != null) {
                texture.setDefaultBufferSize(optimalSize.width, optimalSize.height)
                configureTextureTransform(textureView.width, textureView.height, optimalSize)
            }
            previewSurface = Surface(texture)
            previewRequestBuilder?.addTarget(previewSurface)
            //创建CameraCaptureSession
            val captureSessionStateCallback = object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    // The camera may have been closed or disconnected before configuration
                    // finished. In that case the session is neither stored nor started.
                    if (cameraDevice == null) return
                    captureSession = session
                    try {
                        previewRequestBuilder?.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                        previewRequestBuilder?.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
                        val previewRequest = previewRequestBuilder?.build()
                        previewRequest?.let { captureSession?.setRepeatingRequest(it, null, backgroundHandler)
                        }
                    } catch (e: CameraAccessException) {

                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {

                }
            }
            // From API 28 the session is built from a SessionConfiguration with the preview and
            // ImageReader surfaces, and callbacks run on the main executor. Older versions pass
            // the same surfaces and use the background handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val sessionConfig = SessionConfiguration(SessionConfiguration.SESSION_REGULAR, listOf(OutputConfiguration(previewSurface), OutputConfiguration(imageReader!!.surface)),
                        mainExecutor, captureSessionStateCallback)
                cameraDevice?.createCaptureSession(sessionConfig) ?: return
            } else {
                cameraDevice?.createCaptureSession(listOf(previewSurface, imageReader?.surface), captureSessionStateCallback, backgroundHandler)
            }
        } catch (e: CameraAccessException) {
        }

    }

    companion object {
        /**
         * Maps display rotation to the JPEG_ORIENTATION value sent with the still capture.
         * ROTATION_90 maps to 270 and ROTATION_270 maps to 90.
         */
        private val jpegOrientations = SparseIntArray().apply {
            append(Surface.ROTATION_0, 0)
            append(Surface.ROTATION_90, 270)
            append(Surface.ROTATION_180, 180)
            append(Surface.ROTATION_270, 90)
        }
    }
}
