package unnamed

import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.Future

internal fun bindFutureCancellation(
    cancellableContinuation: CancellableContinuation<*>,
    future: Future<*>
) {
    // FutureCancellation(future) is registered to run when the continuation is cancelled.
    cancellableContinuation.invokeOnCancellation(FutureCancellation(future))
}
