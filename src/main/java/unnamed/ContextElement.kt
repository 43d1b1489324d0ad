package unnamed

/**
 * Execution context element carrying a throwable, found through its companion Key.
 */
public class ContextElement(
    @JvmField public val throwable: Throwable
) : ExecutionContext.Element {
    public companion object Key : ExecutionContext.Key<ContextElement>
    override val key: ExecutionContext.Key<*> get() = ContextElement
}
