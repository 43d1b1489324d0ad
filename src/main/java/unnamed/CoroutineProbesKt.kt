package unnamed

import kotlin.coroutines.Continuation

/**
 * No-op probe that returns the same continuation unchanged.
 */
internal inline fun <T> probeCreated(completion: Continuation<T>): Continuation<T> = completion

internal inline fun probeResumed(frame: Continuation<*>) {}

internal inline fun probeSuspended(frame: Continuation<*>) {}
