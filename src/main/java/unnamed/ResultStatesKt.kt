package unnamed

/**
 * CompletedExceptionally becomes a failure result; any other state is cast to T and returned as a
 * success.
 */
internal fun <T> recoverResult(state: Any?, uCont: ResumeTarget<T>): Any? =
    if (state is CompletedExceptionally) {
        // Recover stacktrace against the original continuation
        val exception =
            if (DebugKt.isStacktraceRecoveryEnabled() && uCont is CallerFrame) {
                StackTraceRecoveryKt.recoverStackTrace(state.cause, uCont as CallerFrame)
            } else {
                state.cause
            }
        CoroutineResults.failure(exception)
    } else {
        CoroutineResults.success(state as T)
    }

/**
 * Converts [result] into a completion state: a failure becomes [CompletedExceptionally],
 * a success is wrapped together with [onCancellation] when one is given.
 */
internal fun <T> toCompletionState(
    result: Any?,
    onCancellation: UnaryCallback<in Throwable, UnitValue>? = null
): Any? = when (val exceptionOrNull = CoroutineResults.exceptionOrNull(result)) {
    // With onCancellation set, the success value is wrapped so the handler travels with it.
    null -> if (onCancellation != null) CompletedWithCancellation(result, onCancellation) else result
    else -> CompletedExceptionally(exceptionOrNull)
}

/**
 * Recovers stacktrace for [CompletedExceptionally] state.
 */
internal fun <T> toStateRecovered(result: Any?, caller: CancellableResumeTarget<*>): Any? {
    // A success result is returned as is, without any wrapping.
    val exception = CoroutineResults.exceptionOrNull(result) ?: return result
    return CompletedExceptionally(
        if (DebugKt.isStacktraceRecoveryEnabled() && caller is CallerFrame) StackTraceRecoveryKt.recoverStackTrace(
            exception,
            caller as CallerFrame
        ) else exception
    )
}
