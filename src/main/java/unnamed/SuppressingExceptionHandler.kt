package unnamed

internal open class SuppressingExceptionHandler : SuppressionHelper() {

    /**
     * Throwable.addSuppressed throws when exception is cause itself or null.
     */
    override fun addSuppressed(cause: Throwable, exception: Throwable) = cause.addSuppressed(exception)
}
