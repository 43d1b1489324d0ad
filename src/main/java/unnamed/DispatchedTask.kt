package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

abstract class DispatchedTask<in T>(
    @JvmField public var resumeMode: Int
) : TimedTask() {
    public abstract val delegate: Continuation<T>

    internal abstract fun getTakenState(): Any?

    @Suppress("UNCHECKED_CAST")
    internal open fun <T> getSuccessfulResult(state: Any?): T = state as T

    /**
     * Only CompletedExceptionally states carry an exception. Every other state counts as success.
     */
    internal open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause

    // 合并两个异常，交给上下文的异常处理
    internal fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        // If both are null there is nothing to report. If both are set, the afterTask failure is
        // attached to the resume failure as suppressed, so cause is never null below.
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutineFatalException("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", cause!!)
        Dispatch.handleException(delegate.context, reason)
    }
    final override fun run() {
        // try 中按状态恢复 continuation，finally 中执行 afterTask 并处理两处抛出的异常

        assert { resumeMode != -1 } // 应该得到初始化


        // Read once before the try, so finally calls afterTask on this same context.
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            withContinuationContext(continuation, delegate.countOrElement) {
                val context = continuation.context
                val state = getTakenState() // 无论是否取消都先取出状态
                val exception = getExceptionalResult(state)

                // 可取消模式下检查上下文中的 Job 是否已取消
                val job = if (exception == null && resumeMode.isCancellableMode)
                    context[Job]
                else
                    null

                // If the job is cancelled, the taken result goes to cancelCompletedResult and the
                // continuation resumes with the cancellation exception instead.
                if (job !== null && !job.isActive) {
                    val cause = job.getCancellationException()
                    cancelCompletedResult(state, cause)
                    continuation.resumeWithStackTrace(cause)
                } else {
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else {
                        continuation.resume(getSuccessfulResult(state))
                    }
                }
            }
        } catch (e: Throwable) {
            // 这是意外的内部异常，记录下来
            fatalException = e
        } finally {
            // afterTask runs even when resuming threw. Its own failure is caught and combined with
            // fatalException.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    /**
     * By default a result dropped by cancellation is ignored. Subclasses may override this.
     */
    internal open fun cancelCompletedResult(takenState: Any?, cause: Throwable) {}
}
