package unnamed

/**
 * A failure is wrapped in Outcome.Failure. Any other value counts as success.
 */
object CoroutineResults {
    @JvmStatic
    fun failure(exception: Throwable): Any = Outcome.Failure(exception)

    @JvmStatic
    fun throwOnFailure(value: Any?) {
        // Values that are not failures pass through without effect.
        if (value is Outcome.Failure) throw value.exception
    }
}
