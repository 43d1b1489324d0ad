package unnamed

import java.util.concurrent.Executor

/**
 * Reuses an existing dispatcher rather than wrapping a DispatcherExecutor a second time.
 */
public fun Executor.asDispatcher() = (this as? DispatcherExecutor)?.dispatcher ?: ExecutorDispatcher(this)
