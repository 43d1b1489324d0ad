package unnamed

/**
 * Reuses a claimed instance when possible and otherwise wraps the delegate. The two fresh paths
 * pass different mode arguments.
 */
internal fun <T> getOrCreateCancellableContinuation(delegate: Continuation<T>): CancellableContinuation<T> {
    // Not a dispatched continuation: nothing to reuse
    if (delegate !is DispatchedContinuation<T>) {
        return CancellableContinuation(delegate, 1)
    }

    // Attempt to claim a reusable instance
    val reusable = delegate.claimReusableCancellableContinuation()
    // No reusable instance, or it could not be claimed
    if (reusable == null || !reusable.claimReusable()) {
        return CancellableContinuation(delegate, 2)
    }
    return reusable
}

// Disposes the handle when the continuation is cancelled
internal fun resumeWithHandler(continuation: CancellableContinuationBase<*>, handle: Disposable) {
    continuation.invokeOnCancellation(DisposeOnCancel(handle))
}

// Removes the node when the continuation is cancelled
internal fun resumeWithCancel(continuation: CancellableContinuationBase<*>, node: ListItem) {
    continuation.invokeOnCancellation(RemoveOnCancel(node))
}
