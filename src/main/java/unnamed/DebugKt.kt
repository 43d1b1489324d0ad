package unnamed

import java.util.concurrent.atomic.AtomicLong

@JvmField
internal val DEBUG = false

// "on" or "" enables, "off" disables, "auto" or unset falls back to DEBUG
@JvmField
internal val RECOVER_STACKTRACE: Boolean = run {
    // When the property is unset, this follows DEBUG, which is false.
    val property = SystemProps.getProperty("kotlinx.coroutines.debug")
    // Any unlisted value throws IllegalStateException the first time these flags are read.
    when (property) {
        null -> DEBUG
        "" -> true
        "on" -> true
        "off" -> false
        "auto" -> DEBUG
        else -> error("System property 'kotlinx.coroutines.debug' has unrecognized value '$property'")
    }
}
@JvmField
internal val STACKTRACE_RECOVERY = RECOVER_STACKTRACE && SystemProps.getBoolean("kotlinx.coroutines.stacktrace.recovery", true)


/** Shared sequence counter, starting at zero. */
private val SEQUENCE_NUMBER = AtomicLong(0L)

internal fun isDebugEnabled() : Boolean = DEBUG

internal fun getSequenceNumber(): AtomicLong = SEQUENCE_NUMBER

internal fun isRecoveryEnabled() : Boolean = RECOVER_STACKTRACE

internal fun isStacktraceRecoveryEnabled(): Boolean = STACKTRACE_RECOVERY
