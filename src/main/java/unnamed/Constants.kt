/*
 * Gathers the app's storage paths, preference keys and other fixed values. The root path is
 * recomputed from the application context on every read. Callers join the root, a sub-dir and a
 * name by plain concatenation: for example, ROOT_PATH + AUDIO_DIR + name gives <root>/audio/name.
 */
package unnamed

import com.elmemex.base.BaseApplication

/**
 * Storage places, preference keys and service keys.
 * The root (ROOT_PATH) is the app's external files dir (ending in "/"); every sub-dir ends in "/", so a
 * path is root + sub-dir + file name.
 */
object Constants {
    private val root: String
        get() {
            val context = BaseApplication.appContext
            // getExternalFilesDir returns null when shared storage is unavailable, so the internal
            // filesDir is used then; the trailing "/" lets sub-dirs be appended directly.
            return (context.getExternalFilesDir(null) ?: context.filesDir).path + "/"
        }

    // storage root
    val ROOT_PATH: String get() = root
    // where MergeSelectActivity stages its MP3 copies (FileCopyUtils.reset empties it): apart from the files
    val outputDir: String get() = BaseApplication.appContext.cacheDir.path + "/"

    // sub-dirs
    const val AUDIO_DIR = "audio/"
    const val PCM_DIR = "pcm/"
    const val TAILOR_DIR = "tailor/"
    const val RECORD_DIR = "record/"
    const val SUB_DIR = "extract/"
    const val VIDEO_DIR = "video/"
    const val outputFolder = "split/"
    const val outputSubDir = "convert/"
    const val mergeDir = "merge/"
    const val TO_TEXT_SAVE_DIR = "to_text/"
    const val TO_TEXT_TEMP_DIR = "to_text_temp/"

    const val FILE_SEPARATOR = "/"

    /** Above this SDK, Android/data is reached only through the granted document tree. */
    const val SCOPED_STORAGE_SDK = 29

    // preference keys
    const val SORT_KEY = "sort_type"
    /**
     * Holds one of the TEXT_SIZE_* values below.
     */
    const val TEXT_SIZE_KEY = "text_size"
    const val KEY_VOLUME = "tts_volume"
    const val KEY_SPEED = "tts_speed"
    const val KEY_PITCH = "tts_pitch"

    // text sizes (values of TEXT_SIZE_KEY)
    const val TEXT_SIZE_SMALL = "small"
    const val TEXT_SIZE_MEDIUM = "medium"
    const val TEXT_SIZE_LARGE = "large"

    // speech service keys (speech recognition and synthesis): placeholders
    const val APP_ID = ""
    const val API_KEY = ""
    const val SECRET_KEY = ""
    const val TTS_APP_ID = ""
    const val TTS_API_KEY = ""
    const val TTS_SECRET_KEY = ""
}
