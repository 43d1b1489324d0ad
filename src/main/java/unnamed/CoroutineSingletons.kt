package unnamed

/**
 * Fixed marker values; as enum entries each is a single instance.
 */
public enum class CoroutineSingletons { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }
