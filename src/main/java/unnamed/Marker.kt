package unnamed

/**
 * Tag interface that adds no members to CoroutineJob.
 */
internal interface Marker : CoroutineJob
