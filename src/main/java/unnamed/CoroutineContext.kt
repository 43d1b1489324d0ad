package unnamed

interface CoroutineContext {

    operator fun <E : Element> get(key: Key<E>): E?

    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                // The left side held only this key, so the element alone is the result.
                if (removed === EmptyCoroutineContext) element else {
                    // keep the interceptor last in the context
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) CombinedContext(removed, element) else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else {
                            CombinedContext(
                                CombinedContext(
                                    left,
                                    element
                                ), interceptor
                            )
                        }
                    }
                }
            }

    fun minusKey(key: Key<*>): CoroutineContext

    interface Key<E : Element>

    /**
     * A single element is also a context holding only itself.
     */
    interface Element : CoroutineContext {

        val key: Key<*>

        override operator fun <E : Element> get(key: Key<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this
    }
}
