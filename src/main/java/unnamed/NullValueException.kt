package unnamed

/**
 * Extends NullPointerException, so existing NPE handlers also catch it.
 */
open class NullValueException : NullPointerException {
	constructor() : super()
	constructor(message: String?) : super(message)
}
