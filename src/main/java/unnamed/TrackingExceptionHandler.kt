package unnamed

internal open class TrackingExceptionHandler : SuppressingExceptionHandler() {

    /**
     * A new handler instance is created on every call.
     */
    override fun createExceptionHandler() : ExceptionHandler = ThreadLocalRandomSource()
}
