package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A channel that keeps at most one element: a newly offered element replaces
 * the one that has not been received yet.
 *
 * The buffered value is protected by a lock, which is held only during short state updates.
 */
internal open class LockedChannel<E: Any>(onUndeliveredElement: UnaryCallback<E, UnitValue>?) : ChannelBase<E>(onUndeliveredElement) {
    private val lock = ReentrantLock()
    /**
     * Holds either EMPTY or the single element that has not been received yet.
     */
    private var state: Any? = ChannelResultSymbols.EMPTY

    protected final override fun isEmptyState() = state === ChannelResultSymbols.EMPTY
    /**
     * The buffer is never full, so a send never waits; a new value replaces the old one.
     */
    protected final override fun isAlwaysFull() = false
    protected final override fun isFull() = false
    protected final override fun isAlwaysEmpty() = false

    // result is `E | POLL_FAILED | Closed`
    protected final override fun pollInternal(): Any? {
        lock.withLock {
            val state = state
            if (state !== ChannelResultSymbols.EMPTY) {
                // Taking the value empties the buffer, so each element is delivered at most once.
                this.state = ChannelResultSymbols.EMPTY // clear state and return
                return state
            } else {
                // nothing buffered: report the closed token or a failed poll
                return closedForSend() ?: ChannelResultSymbols.POLL_FAILED
            }
        }
    }

    // result is `OFFER_SUCCESS | Closed` or the result of the resumed receiver
    protected final override fun offerInternal(element: E): Any {
        // The receiver is picked under the lock, but resuming finishes after release, so receiver
        // code never runs while the lock is held.
        val receive: Receive<E> = lock.withLock {
            // If closed, report it first
            closedForSend()?.let { return it }
            // check for receivers that were waiting on empty buffer
            if (this.state === ChannelResultSymbols.EMPTY) {
                while (true) {
                    val waiter = dequeueReceive() ?: break // break when no more receivers
                    if (waiter is Closed<*>) return waiter
                    // A null token skips this waiter and tries the next one.
                    val token = waiter.tryResumeSend(element, null) ?: continue
                    if (isDebugEnabled() && token !== ResumeSymbols.RESUME_TOKEN) throw AssertionError()
                    return@withLock waiter
                }
            }
            // no receiver took it: store as the latest value
            swapState(element)?.let { throw it }
            return ChannelResultSymbols.OFFER_SUCCESS
        }
        // complete resuming the receiver outside the lock
        receive.completeResumeSend(element)
        return receive.pollResult
    }

    /**
     * Enqueueing uses the same lock, so it cannot interleave with offer or poll changes.
     */
    override fun enqueue(sender: AbstractSender<E>): Boolean = lock.withLock { super.enqueue(sender) }

    override fun onCancelIdempotent(wasClosed: Boolean) {
        // drop the buffered value under the lock, then let the base class cancel the rest
        val undeliveredException = lock.withLock { swapState(ChannelResultSymbols.EMPTY) }
        super.onCancelIdempotent(wasClosed)
        undeliveredException?.let { throw it }
    }

    /**
     * The caller must hold the lock. State is replaced even if the callback fails, and the failure
     * is returned rather than thrown.
     */
    private fun swapState(newState: Any): UndeliveredElementException? {
        var onUndeliveredException: UndeliveredElementException? = null
        val oldState = this.state
        if (oldState !== ChannelResultSymbols.EMPTY) {
            onUndeliveredElement?.let {
                onUndeliveredException = it.callOnUndeliveredElementCatchingException(oldState as E)
            }
        }
        this.state = newState
        return onUndeliveredException
    }

    public override fun bufferDescription(): String = "(value=$state)"
}
