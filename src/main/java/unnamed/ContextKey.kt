package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * This object is both the element and its own key, so looking up ContextKey in a context yields
 * this object.
 */
internal object ContextKey : CoroutineContext.Element, CoroutineContext.Key<ContextKey> {
    override val key: CoroutineContext.Key<*> get() = this
}
