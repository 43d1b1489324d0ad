/*
 * Turns millisecond durations into clock strings, and epoch times into local date strings or the
 * start of their day. The date formatters build a new SimpleDateFormat with the default locale on
 * every call, and dayStart works through a Calendar in the default time zone.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Durations and time stamps. Every duration formatter takes milliseconds (what MediaPlayer and the
 * timers hand over) and prints HH:mm:ss, e.g. 65 000 ms -> "00:01:05"; hours keep counting past 24.
 */
object TimeUtils {
    fun formatDuration(ms: Long): String {
        // Negative input counts as zero, and the part under a second is dropped: 3 723 999 ms ->
        // 3723 s -> 1 h, 2 min, 3 s -> "01:02:03".
        val s = ms.coerceAtLeast(0L) / 1000
        // Locale.US keeps the digits ASCII whatever the device language is.
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }
    fun formatDuration(ms: Int) = formatDuration(ms.toLong())

    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** A saved time as "MM-dd HH:mm"; no time gives "". */
    fun timeToMMddHHmm(time: Long?): String = if (time == null) "" else formatDate(Date(time), "MM-dd HH:mm")

    /** The current time as yyyyMMddHHmmss, for file names. */
    fun getCurrentTimeString(): String = formatDate(Date(), "yyyyMMddHHmmss")

    /** Midnight (local time) of the day holding [time]. */
    fun dayStart(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
