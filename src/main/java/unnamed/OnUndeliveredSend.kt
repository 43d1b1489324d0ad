package unnamed

internal class OnUndeliveredSend<E>(
    element: E,
    cont: CancellableResumeTarget<UnitValue>,
    @JvmField val handler: UnaryCallback<E, UnitValue>
) : SendChannelNode<E>(element, cont) {

    override fun callUndeliveredHandler() {
        TickerChannelKt.callUndeliveredHandler(handler, element, cont.context)
    }

    /**
     * The handler runs only after a successful resume; a failed resume returns false without
     * calling it.
     */
    override fun tryResumeSend(): Boolean =
        if (super.tryResumeSend()) {
            callUndeliveredHandler()
            true
        } else {
            false
        }
}
