package unnamed

import android.content.Context
import java.io.File
import java.io.IOException

/*
 * Stand-in for a cloud OCR client (the shape of Baidu's OCR SDK: initialize, then recognize a
 * request with an image, results as text blocks). Instead of a web service it hands the image to
 * Debian's tesseract with the Simplified Chinese and English data (`tesseract IMG stdout -l
 * chi_sim+eng`); auto-rotate lets tesseract detect the page orientation first (--psm 1). Callbacks
 * run on a worker thread.
 */
class OcrManager private constructor(private val context: Context) {

    companion object {
        private const val TESSERACT = "tesseract"
        private const val LANGUAGES = "chi_sim+eng"

        private val lock = Any()

        private var instance: OcrManager? = null

        @JvmStatic
        fun getInstance(context: Context): OcrManager =
            synchronized(lock) { instance ?: OcrManager(context.applicationContext).also { instance = it } }

        /** Tesseract puts spaces between Chinese characters; they are dropped, spaces between words stay. */
        private val cjkGap = Regex("(?<=[\\u3000-\\u303f\\u4e00-\\u9fff\\uff00-\\uffef])\\s+(?=[\\u3000-\\u303f\\u4e00-\\u9fff\\uff00-\\uffef])")

        private fun run(vararg command: String): String {
            val process = ProcessBuilder(*command).redirectError(ProcessBuilder.Redirect.DISCARD).start()
            process.outputStream.close()
            val out = process.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
            val exit = process.waitFor()
            if (exit != 0) throw IOException("${command[0]} exited with $exit")
            return out
        }
    }

    /** Checks that tesseract and its Chinese and English data are there. */
    fun initialize(callback: OcrCallback<OcrInitResult>, context: Context) {
        Thread {
            val languages = try {
                run(TESSERACT, "--list-langs").lines().drop(1).map { it.trim() }.filter { it.isNotEmpty() }
            } catch (e: Exception) {
                callback.onError(OcrError(OcrError.NO_ENGINE, "OCR engine unavailable: ${e.message}"))
                return@Thread
            }
            val missing = LANGUAGES.split('+').filter { it !in languages }
            if (missing.isEmpty()) {
                callback.onSuccess(OcrInitResult(languages))
            } else {
                callback.onError(OcrError(OcrError.NO_ENGINE, "OCR language data missing: $missing"))
            }
        }.start()
    }

    /** Reads the text of the request's image; each non-empty line is one block. */
    fun recognize(request: OcrRequest, callback: OcrCallback<OcrResult>) {
        Thread {
            val image = request.imageFile
            if (image == null || !image.isFile) {
                callback.onError(OcrError(OcrError.BAD_IMAGE, "no image to recognize"))
                return@Thread
            }
            val text = try {
                run(TESSERACT, image.path, "stdout", "-l", LANGUAGES, "--psm", if (request.isAutoRotate) "1" else "3")
            } catch (e: Exception) {
                callback.onError(OcrError(OcrError.RECOGNIZE_FAILED, "recognition failed: ${e.message}"))
                return@Thread
            }
            val blocks = text.lines().map { it.replace(cjkGap, "").trim() }.filter { it.isNotEmpty() }.map { OcrResult.Block(it) }
            callback.onSuccess(OcrResult(blocks))
        }.start()
    }
}

/** What recognize reads: the image file, and whether the page orientation is detected first. */
class OcrRequest {
    var isAutoRotate = false

    var imageFile: File? = null
        private set

    fun setImage(file: File) {
        imageFile = file
    }
}

/** The recognised text, block by block (lines, top to bottom). */
class OcrResult(val blocks: List<Block>) {
    class Block(val text: String)
}

/** Why initialize or recognize failed. */
class OcrError(val errorCode: Int, val message: String?) {
    companion object {
        const val NO_ENGINE = 1
        const val BAD_IMAGE = 2
        const val RECOGNIZE_FAILED = 3
    }
}

/** What initialize found: the languages tesseract can read. */
class OcrInitResult(val languages: List<String>)
