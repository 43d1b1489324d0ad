package unnamed

/**
 * Represents sender for a specific element.
 */
internal abstract class AbstractSender<in E> : ListItem(), SendElement<E> {
    override val pollResult: Symbol get() = ChannelResultSymbols.DEFAULT_POLL_RESULT

    abstract fun enqueueSend(list: ChannelNode<*>)

    /**
     * Default gives no handler for undelivered elements; subclasses may override.
     */
    open fun getUndeliveredHandler(element: E): UnaryCallback<Throwable?, Unit>? {
        return null
    }
}
