package unnamed

/**
 * Null until assigned, so every reader must handle null.
 */
var dispatcher: TaskScheduler? = null
