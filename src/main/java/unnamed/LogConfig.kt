package unnamed

internal object LogConfig {
	/**
	 * Declared as a val, so the level stays QUIET at runtime.
	 */
	val logLevel = LogLevel.QUIET
}
