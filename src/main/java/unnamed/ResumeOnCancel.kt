package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeOnCancel(private val continuation: Continuation<Unit>) : JobHandle() {
    override fun invoke(cause: Throwable?) { onCancel(cause) }

    /**
     * Cancellation resumes the continuation normally with Unit and ignores the cause.
     */
    override fun onCancel(cause: Throwable?) { continuation.resume(Unit) }
}
