package unnamed

internal object NonDisposableHandle : Disposable, ChildHandle {
    override val parent: CoroutineJob? get() = null
    override fun dispose() {}
    /**
     * This handle never passes a child's cancellation upward, and dispose does nothing.
     */
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
