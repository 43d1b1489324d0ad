package unnamed

/**
 * Extending Function<R> lets instances stand as Kotlin function types returning R, taking one
 * argument.
 */
interface UnaryCallback<P1, R> : Function<R> {
    fun invoke(input: P1): R
}
