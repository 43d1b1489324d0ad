package unnamed

internal object NullExceptionCtor : UnaryCallback<Throwable, Throwable?> {
    /**
     * Always returns null, ignoring the given exception.
     */
    override fun invoke(e: Throwable): Throwable? {
        return null
    }
}
