package unnamed

/**
 * write may suspend but release cannot, so non-coroutine code can call release.
 */
interface Sink {
    suspend fun write(value: Any?)
    fun release(value: Any?)
}
