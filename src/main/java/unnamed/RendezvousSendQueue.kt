package unnamed

import java.util.ArrayList

/**
 * Channel whose offers never fail: an element that cannot be handed over directly is buffered instead.
 */
@Suppress("LeakingThis", "UNCHECKED_CAST")
open class RendezvousSendQueue<E>(onUndeliveredElement: UnaryCallback<E, UnitValue>?) :
    ChannelBase<E>(onUndeliveredElement) {

    /**
     * Reported full and never empty whatever it holds. Offers that cannot be handed over go
     * through sendBuffered.
     */
    final override val isBufferAlwaysFull: Boolean get() = true

    final override val isBufferFull: Boolean get() = true

    final override val isBufferAlwaysEmpty: Boolean get() = false

    final override val isBufferEmpty: Boolean get() = false

    /**
     * Elements of buffered sends go to the undelivered-element handler, and later failures are
     * chained onto earlier ones. Other senders get the closed signal. The chained exception is
     * thrown only after every entry is processed.
     */
    override fun dispatchClose(receiver: Any?, closed: ClosedSignal<*>) {
        var exception: UndeliveredElementException? = null
        when {
            receiver == null -> {}
            receiver !is ArrayList<*> -> {
                val sender = receiver as SelectQueueNode<*>
                if (sender is SendChannelBase.BufferedSend) exception = onUndeliveredElement?.callUndeliveredElementCatching(sender.element, null)
                else sender.addWaiter(closed)
            }
            else -> {
                val list = receiver as ArrayList<SelectQueueNode<*>>
                for (i in list.indices.reversed()) {
                    val sender = list[i]
                    if (sender is SendChannelBase.BufferedSend) exception = onUndeliveredElement?.callUndeliveredElementCatching(sender.element, exception)
                    else sender.addWaiter(closed)
                }
            }
        }
        exception?.let { throw it }
    }

    /**
     * A null from sendBuffered means the element was buffered. A closed signal is returned as is,
     * and any other result retries the offer.
     */
    override fun offerInternal(element: E): Any {
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === ChannelResultSymbols.OFFER_SUCCESS -> return ChannelResultSymbols.OFFER_SUCCESS
                result === ChannelResultSymbols.OFFER_FAILED -> {
                    val send = sendBuffered(element = element) ?: return ChannelResultSymbols.OFFER_SUCCESS
                    if (send is ClosedSignal<*>) return send
                }
                result is ClosedSignal<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }
}
