package unnamed

import kotlin.coroutines.CoroutineContext

internal fun <E> ((E) -> Unit).undeliveredHandler(value: E, context: CoroutineContext): (Throwable) -> Unit =
    { callUndeliveredHandler(value, context) }

internal fun <E> ((E) -> Unit).callUndeliveredHandler(value: E, context: CoroutineContext) {
    // The exception goes to the context's handler only when the handler failed, because success
    // returns null.
    callUndeliveredElementCatching(value, null)?.let { Dispatch.handleException(context, it) }
}

internal fun <E> ((E) -> Unit).callUndeliveredElementCatching(
    value: E, 
    prev: UndeliveredElementException? = null
): UndeliveredElementException? =
    try {
        invoke(value)
        prev
    } catch (e: Throwable) {
        // The first failure gets a new wrapper. Later failures are attached to prev as suppressed,
        // so one exception carries them all.
        if (prev === null || prev.cause === e) UndeliveredElementException("Exception in undelivered element handler for $value", e)
        else prev.apply { addSuppressed(e) }
    }
