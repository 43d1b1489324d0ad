package unnamed

import java.util.concurrent.Future

/**
 * Cancels the specified future when this handler is cancelled.
 */
internal class CancelFutureOnCancel(
    private val future: Future<*>
) : CancelHandler()  {
    override fun invoke(cause: Throwable?) {
        // Only a non-null cause cancels the future. The false argument leaves an already running
        // task uninterrupted.
        if (cause != null) future.cancel(false)
    }

    override fun toString(): String = "CancelFutureOnCancel[$future]"
}
