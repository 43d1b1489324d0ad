package unnamed

import java.util.concurrent.CancellationException

/**
 * E is covariant, so a ReceiveChannel<Int> can be used where a ReceiveChannel<Any> is expected.
 */
public interface ReceiveChannel<out E> {
    public fun cancel(cause: CancellationException?)

    public suspend fun receiveCatching(): ChannelResult<E>

    public operator fun iterator(): ChannelIterator<E>
}
