package unnamed

private val REMOVED_TASK = ResumeToken("REMOVED_TASK")

internal fun closedEmptyToken(): ResumeToken = CLOSED_EMPTY

internal fun removedTaskToken() = REMOVED_TASK

/**
 * Non-positive values give 0, and large values saturate instead of overflowing. For example, 5
 * becomes 5_000_000.
 */
internal fun Long.millisToNanos(): Long =
    if (this <= 0) 0 else if (this >= Long.MAX_VALUE / 1_000_000) Long.MAX_VALUE else this * 1_000_000

private val CLOSED_EMPTY = ResumeToken("CLOSED_EMPTY")
