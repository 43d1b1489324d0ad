package unnamed

/**
 * Adds nothing to JobHandle and serves only as a shared abstract base type.
 */
abstract class CoroutineBase : JobHandle()
