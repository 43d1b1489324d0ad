package unnamed

/**
 * Distinct marker instances, so compare them by reference.
 */
@JvmField
internal val EMPTY = ResumeToken("EMPTY")
@JvmField
internal val OFFER_SUCCESS = ResumeToken("OFFER_SUCCESS")
@JvmField
internal val OFFER_FAILED = ResumeToken("OFFER_FAILED")
@JvmField
internal val POLL_FAILED = ResumeToken("POLL_FAILED")
@JvmField
internal val ENQUEUE_FAILED = ResumeToken("ENQUEUE_FAILED")
@JvmField
internal val ON_CLOSE_HANDLER_INVOKED = ResumeToken("ON_CLOSE_HANDLER_INVOKED")
