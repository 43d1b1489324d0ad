package unnamed

import java.util.concurrent.CancellationException

internal fun Job(parent: CoroutineJob? = null): CompletableCoroutineJob = ParentActiveNode(parent)

/**
 * Both functions do nothing when the context has no job.
 */
public fun cancelContext(context: CoroutineContext, e: CancellationException? = null) {
    context[CoroutineJob.Key]?.cancel(e)
}

public fun cancelChildrenOf(context: CoroutineContext) {
    context[CoroutineJob.Key]?.let { JobHelpers.cancelChildren(it) }
}
/**
 * Returns normally while the job is active.
 */
fun ensureActive(job: CoroutineJob) {
    if (!job.isActive) throw job.cancellationException
}
