package unnamed

internal open class DispatchedContinuation<T>(
        context: CoroutineContext,
        @JvmField val continuation: Continuation<T>
) : AbstractChannel<T>(context, true, true), CallerFrame {

    /**
     * Exposes the wrapped continuation as the caller frame when it is one, otherwise null.
     */
    final override val callerFrame: CallerFrame? get() = continuation as? CallerFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    final override val isDispatchNeeded get() = true

    override fun resumeCancellableWith(value: Any?) {
        // Goes through the intercepted continuation so that its dispatcher runs the resume.
        CancellableResume.resumeCancellableWith(CoroutineIntrinsics.intercepted(continuation), recoverResult(value, continuation))
    }

    override fun resumeDirect(value: Any?) {
        // Resumes the wrapped continuation directly in the calling thread.
        continuation.resumeWith(recoverResult(value, continuation))
    }

    fun findParentJob(): CoroutineJob? {
        return getParentHandle()?.parent
    }
}
