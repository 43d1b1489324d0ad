/*
 * Wraps the app's SharedPreferences file in one process-wide instance. init stores that instance,
 * and getInstance builds it lazily from the base application's context if init has not run. Every
 * getter and setter goes straight to that one file.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.elmemex.base.BaseApplication

/** The app's settings (one SharedPreferences file). init(Application) at start; getInstance() after. */
class PreferenceHelper private constructor(private val prefs: SharedPreferences) {

    companion object {
        private const val FILE_NAME = "app_preferences"
        private var helper: PreferenceHelper? = null

        @JvmStatic
        fun init(application: Application) {
            helper = PreferenceHelper(application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))
        }

        @JvmStatic
        fun getInstance(): PreferenceHelper =
            helper ?: PreferenceHelper(BaseApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)).also { helper = it }
    }

    fun getBoolean(key: String, def: Boolean = false): Boolean = prefs.getBoolean(key, def)
    /**
     * apply() writes to disk in the background, but a read right after it already sees the new
     * value from memory.
     */
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * A stored null reads as def.
     */
    fun getString(key: String, def: String = ""): String = prefs.getString(key, def) ?: def
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getInt(key: String, def: Int = 0): Int = prefs.getInt(key, def)
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getFloat(key: String, def: Float = 0f): Float = prefs.getFloat(key, def)
    fun putFloat(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()

    /** Stores a Boolean, String, Int, Long or Float under its own type. */
    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        // Example: put("count", 3L) stores a Long, while put("ratio", 1.5) stores the String
        // "1.5", because Double has no case of its own.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** The Boolean stored under key (false if none). */
    operator fun get(key: String): Boolean = getBoolean(key)
}
