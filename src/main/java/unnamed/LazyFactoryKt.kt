package unnamed

/**
 * Returns a new lazy instance of type [T] with the given [initializer] function.
 */
inline fun <T> lazy(noinline initializer: ActionCallback<T>): Lazy<T> = LazyImpl(initializer)
