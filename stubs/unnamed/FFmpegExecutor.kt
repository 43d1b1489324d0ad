package unnamed

/*
 * A replacement for the FFmpeg wrapper library (an ffmpeg-kit look-alike: FFmpegExecutor,
 * FFmpegSession, FFmpegReturnCodes, FFmpegTasks) whose native builds can't be had here. Each
 * command goes to Debian's ffmpeg (/usr/bin/ffmpeg) as its own process: the command string is
 * split into arguments as the wrapper does (a single- or double-quoted part stays in one argument
 * and loses its quotes), and the exit status of ffmpeg becomes the session's return code
 * (0 success, 255 cancelled, anything else failure).
 */

import android.os.Looper
import android.util.Log
import java.io.IOException
import java.util.Collections

class FFmpegSession(val arguments: Array<String>) {
    @Volatile
    var returnCode: Int = 1
        internal set

    @Volatile
    internal var cancelled = false
    internal var process: Process? = null
}

object FFmpegReturnCodes {
    const val SUCCESS = 0
    const val CANCEL = 255

    @JvmStatic
    fun isSuccess(returnCode: Int) = returnCode == SUCCESS

    @JvmStatic
    fun isCancel(returnCode: Int) = returnCode == CANCEL
}

object FFmpegTasks {
    internal val running: MutableSet<FFmpegSession> = Collections.synchronizedSet(LinkedHashSet())

    /** Stops every running command; their sessions end with the cancel code. */
    @JvmStatic
    fun cancel() {
        synchronized(running) {
            running.forEach { session ->
                synchronized(session) {
                    session.cancelled = true
                    session.process?.destroy()
                }
            }
        }
    }
}

object FFmpegExecutor {
    private const val FFMPEG = "/usr/bin/ffmpeg"

    /**
     * Runs the command, then calls back with the finished session. Called off the main thread it
     * runs in the calling thread (so commands given one after another run in that order); called
     * on the main thread it runs on a worker thread, as executeAsync does.
     */
    @JvmStatic
    fun execute(command: String, callback: (FFmpegSession) -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeAsync(command, callback)
        } else {
            callback(run(command))
        }
    }

    /** Runs the command on a worker thread and calls back there with the finished session. */
    @JvmStatic
    fun executeAsync(command: String, callback: (FFmpegSession) -> Unit) {
        Thread({ callback(run(command)) }, "ffmpeg").start()
    }

    /**
     * Splits a command into arguments at spaces outside quotes. Quotes (single or double, not
     * preceded by a backslash) open and close a quoted part and are dropped; a quote of the other
     * kind inside a quoted part is kept. So `-i 'my file.wav'` gives "-i", "my file.wav" and
     * `'it'"'"'s'` gives "it's".
     */
    @JvmStatic
    fun parseArguments(command: String): Array<String> {
        val arguments = mutableListOf<String>()
        val current = StringBuilder()
        var inSingle = false
        var inDouble = false
        for (i in command.indices) {
            val c = command[i]
            val escaped = i > 0 && command[i - 1] == '\\'
            when {
                c == ' ' && !inSingle && !inDouble -> {
                    if (current.isNotEmpty()) {
                        arguments.add(current.toString())
                        current.setLength(0)
                    }
                }
                c == '\'' && !escaped && !inDouble -> inSingle = !inSingle
                c == '"' && !escaped && !inSingle -> inDouble = !inDouble
                else -> current.append(c)
            }
        }
        if (current.isNotEmpty()) {
            arguments.add(current.toString())
        }
        return arguments.toTypedArray()
    }

    private fun run(command: String): FFmpegSession {
        val session = FFmpegSession(parseArguments(command))
        FFmpegTasks.running.add(session)
        try {
            val process = synchronized(session) {
                if (session.cancelled) {
                    null
                } else {
                    ProcessBuilder(listOf(FFMPEG, "-nostdin") + session.arguments)
                        .redirectErrorStream(true)
                        .start()
                        .also { session.process = it }
                }
            }
            if (process != null) {
                process.outputStream.close()
                // ffmpeg logs to stderr; it is read to the end so the process never blocks on a
                // full pipe, and shown in the log when the command fails.
                val log = process.inputStream.bufferedReader().readText()
                val exit = process.waitFor()
                session.returnCode = if (session.cancelled) FFmpegReturnCodes.CANCEL else exit
                if (!FFmpegReturnCodes.isSuccess(session.returnCode)) {
                    Log.w("FFmpegExecutor", "ffmpeg ${session.arguments.joinToString(" ")} -> ${session.returnCode}\n${log.takeLast(2000)}")
                }
            } else {
                session.returnCode = FFmpegReturnCodes.CANCEL
            }
        } catch (e: IOException) {
            // Cancelling closes the process's streams, which ends the read above this way too.
            session.returnCode = if (session.cancelled) FFmpegReturnCodes.CANCEL else 1
            if (!session.cancelled) Log.w("FFmpegExecutor", "ffmpeg could not run", e)
        } finally {
            FFmpegTasks.running.remove(session)
        }
        return session
    }
}
