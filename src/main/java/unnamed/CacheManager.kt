/*
 * Keeps at most one MediaPlayer in the player field. Every play first stops and releases the
 * previous one, then prepares the new uri asynchronously and starts it once it is ready.
 * Completion, a playback error and an exception during setup all go through one end step that
 * releases the player and calls onComplete. flush calls stop before it deletes the cached files.
 */
package unnamed

import android.media.MediaPlayer
import android.net.Uri
import com.elmemex.base.BaseApplication
import java.io.File

/**
 * Plays the WeChat voices (one at a time, through MediaPlayer) and owns the cache folder the
 * converted voices are written to (AudioConverter: cache/cache). A null uri is a voice that could
 * not be converted: the caller's failure callback runs at once.
 */
object CacheManager {
    private var player: MediaPlayer? = null

    /** Plays uri: onStart once it sounds; onComplete when it has ended or could not be played. */
    fun play(uri: Uri?, onStart: () -> Unit, onComplete: () -> Unit) {
        stop()
        if (uri == null) {
            onComplete()
            return
        }
        val mp = MediaPlayer()
        player = mp
        // Clears the field only if it still points at this player, so a later play that has
        // already replaced it keeps its own player.
        val end = {
            if (player === mp) player = null
            mp.release()
            onComplete()
        }
        try {
            mp.setDataSource(BaseApplication.appContext, uri)
            mp.setOnPreparedListener {
                it.start()
                onStart()
            }
            mp.setOnCompletionListener { end() }
            mp.setOnErrorListener { _, _, _ ->
                end()
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and end runs once.
                true
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            end()
        }
    }

    /** Stops the voice playing now, without its callbacks (the callers reset their rows themselves). */
    fun stop() {
        val mp = player ?: return
        player = null
        try {
            mp.stop()
        } catch (e: IllegalStateException) {
            // not prepared yet
        }
        mp.release()
    }

    /** Stops playing and removes the converted voices (they are converted again when played). */
    fun flush() {
        stop()
        File(BaseApplication.appContext.cacheDir, "cache").listFiles()?.forEach { it.delete() }
    }
}
