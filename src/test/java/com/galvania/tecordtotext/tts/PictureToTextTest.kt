/*
 * Draws text into pictures inside the test, saves them to temporary files and reads them back
 * through OcrManager. A picture is read in one of three ways: directly, after CropImageView cuts
 * it, or through CropActivity, which picks it from a registered content URI and hands the
 * recognized text to TextToVoiceActivity. recognize blocks the test thread on a latch until the
 * callback arrives, so the asynchronous client can be asserted on in order. Tests that draw with
 * Android's Canvas run in native graphics mode. All files live in one TemporaryFolder, which the
 * rule deletes after each test.
 */
package com.galvania.tecordtotext.tts

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.CropActivity
import com.galvania.tecordtotext.ui.activity.TextToVoiceActivity
import me.pqpo.smartcropperlib.view.CropImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.OcrCallback
import unnamed.OcrError
import unnamed.OcrManager
import unnamed.OcrRequest
import unnamed.OcrResult
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** Printed words in a picture, cropped and read by the tesseract stand-in of the OCR client, go to text to speech. */
@RunWith(RobolectricTestRunner::class)
class PictureToTextTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun setUp() = TtsFixtures.freshApp()

    /**
     * Waits for one callback of either kind. Both callbacks count down the same latch, and the
     * result or error is copied into locals that the assertions read afterwards.
     */
    private fun recognize(image: File): List<String> {
        val done = CountDownLatch(1)
        var blocks: List<String>? = null
        var error: String? = null
        val request = OcrRequest()
        request.isAutoRotate = true
        request.setImage(image)
        OcrManager.getInstance(RuntimeEnvironment.getApplication()).recognize(request, object : OcrCallback<OcrResult> {
            override fun onSuccess(result: OcrResult) {
                blocks = result.blocks.map { it.text }
                done.countDown()
            }

            override fun onError(e: OcrError) {
                error = e.message
                done.countDown()
            }
        })
        // A missing callback fails here after 60 seconds instead of hanging the run.
        assertTrue(done.await(60, TimeUnit.SECONDS))
        // Checked before the !! below, so an OCR error fails with its message rather than a
        // NullPointerException. On success, blocks is always set.
        assertEquals(null, error)
        return blocks!!
    }

    @Test
    fun printedWordsInAPictureBecomeText() {
        // A white 640×200 image with two lines in 36-point sans, drawn at baselines 70 and 140.
        // The assertion below expects one block per line, top line first.
        val picture = BufferedImage(640, 200, BufferedImage.TYPE_INT_RGB)
        val g = picture.createGraphics()
        g.color = java.awt.Color.WHITE
        g.fillRect(0, 0, 640, 200)
        g.color = java.awt.Color.BLACK
        g.font = Font(Font.SANS_SERIF, Font.PLAIN, 36)
        g.drawString("Hello printed words", 20, 70)
        g.drawString("second line", 20, 140)
        val file = tmp.newFile("words.jpg")
        // Written as JPEG through javax.imageio rather than an Android Bitmap, which is why this
        // test carries no native graphics mode.
        ImageIO.write(picture, "jpg", file)

        assertEquals(listOf("Hello printed words", "second line"), recognize(file))
    }

    /** A white picture with [text] drawn in black by Android's Canvas, saved as PNG. */
    private fun picture(text: String): File {
        val bitmap = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawText(text, 40f, 160f, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 56f
        })
        // TemporaryFolder.newFile throws if the name already exists, so picture() can be called
        // only once per test.
        val file = tmp.newFile("picture.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Native graphics mode makes Canvas actually draw pixels, which this test and the next two
     * depend on for recognition.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCropViewStraightensTheFramedPart() {
        val view = CropImageView(RuntimeEnvironment.getApplication())
        val source = FileInputStream(picture("Crop me please")).use { android.graphics.BitmapFactory.decodeStream(it) }
        view.setImageToCrop(source)
        assertTrue(view.canRightCrop())
        val cropped = view.crop()
        // The result keeps the source's 800×300 size, so the frame the view chose covers the whole
        // picture and no text is cut off.
        assertEquals(800, cropped.width)
        assertEquals(300, cropped.height)
        val file = tmp.newFile("cropped.jpg")
        file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // Blocks are joined with spaces so the phrase still matches if the engine splits it over
        // several blocks. The joined text is also the assertion message on failure.
        val text = recognize(file).joinToString(" ")
        assertTrue(text, text.contains("Crop me please"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedPictureIsCroppedReadAndSentToTextToSpeech() {
        val image = picture("Read this aloud")
        // setup() runs the activity up to resumed, and by then it has already asked for a picture
        // with ACTION_PICK.
        val activity = Robolectric.buildActivity(CropActivity::class.java).setup().get()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val uri = Uri.fromFile(image)
        // The shadow content resolver serves the temporary file's bytes for the file URI that the
        // picker result carries.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { FileInputStream(image) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))

        // Recognition and the start of TextToVoiceActivity happen asynchronously after this click,
        // hence the polling below.
        activity.findViewById<View>(R.id.btn).performClick()
        // the started activities still hold the picker's intent: look past it
        var tts: Intent? = null
        TtsFixtures.idleUntil(60) {
            // nextStartedActivity removes each intent it returns, so a match is kept in tts.
            // idleUntil evaluates the condition again after its loop, and a second scan would find
            // nothing.
            tts = tts ?: generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == TextToVoiceActivity::class.java.name }
            tts != null
        }
        // The recognized text arrives in the pic_text extra.
        val text = tts!!.getStringExtra("pic_text")!!
        assertTrue(text, text.contains("Read this aloud"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapWithNothingToCropLeavesNoSpinner() {
        val activity = Robolectric.buildActivity(CropActivity::class.java).setup().get()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // the picked file is no picture: the crop view stays empty
        val uri = Uri.fromFile(tmp.newFile("notes.txt").apply { writeText("not a picture") })
        // The supplier opens the file from the URI's own path.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { FileInputStream(File(uri.path!!)) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))

        activity.findViewById<View>(R.id.btn).performClick()
        // A null latest dialog means none was ever shown, and that also counts as no spinner.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
    }
}
