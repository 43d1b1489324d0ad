package unnamed

/**
 * Has no buffer, so every buffer check reports it both empty and full.
 */
open class RendezvousChannel<E>(onUndeliveredElement: UnaryCallback<E, UnitValue>?) :
    ChannelBase<E>(onUndeliveredElement) {
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true
    final override val isBufferAlwaysFull: Boolean get() = true
    final override val isBufferFull: Boolean get() = true
}
