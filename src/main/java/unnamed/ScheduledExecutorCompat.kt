package unnamed

import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Looked up once; it is null when absent, and then the policy can never be set.
 */
private val removeOnCancelMethod: Method? =
    try {
        ScheduledThreadPoolExecutor::class.java.getMethod(
            "setRemoveOnCancelPolicy",
            Boolean::class.javaPrimitiveType
        )
    } catch (exc: Throwable) {
        // method not available
        null
    }

/**
 * Returns true only if the policy was set; failures yield false instead of throwing.
 */
internal fun setRemoveOnCancelPolicy(executor: Executor): Boolean {
    try {
        val scheduledThreadPoolExecutor = executor as? ScheduledThreadPoolExecutor ?: return false
        val method = removeOnCancelMethod ?: return false
        method.invoke(scheduledThreadPoolExecutor, true)
        return true
    } catch (exc: Throwable) {
        return false
    }
}
