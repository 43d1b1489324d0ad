package unnamed

/**
 * Every message is discarded.
 */
internal object NoOpLogger : Logger {
	override fun log(tag: String, message: String) {
	}
}
