package unnamed

internal abstract class SelectQueueNode : ListItem() {
    abstract fun tryResolve(select: ListItem.SelectionCase): ResumeToken?
    abstract fun resolve()

    abstract fun addWaiter(waiter: Closed<*>)
    /**
     * Does nothing by default; override only when cancellation needs work.
     */
    open fun onCancellation() {}

    abstract fun getResult(): Any?
}
