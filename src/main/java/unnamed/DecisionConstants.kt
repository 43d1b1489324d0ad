package unnamed

/**
 * A single shared marker for the undecided state, created once at class load.
 */
@JvmField
internal val NO_DECISION: Any = ResumeToken("NO_DECISION")
