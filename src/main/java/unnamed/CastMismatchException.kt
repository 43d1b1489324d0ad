package unnamed

/**
 * Open subclass of ClassCastException that carries only a message.
 */
internal open class CastMismatchException(message: String?) : ClassCastException(message)
