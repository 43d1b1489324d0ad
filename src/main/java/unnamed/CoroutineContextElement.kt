package unnamed

/**
 * Subclasses fix their key once, and CoroutineContext lookups match on it.
 */
abstract class CoroutineContextElement constructor(public override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
