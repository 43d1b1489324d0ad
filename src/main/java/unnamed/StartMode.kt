package unnamed

import kotlin.coroutines.Continuation

public enum class StartMode {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED;

    public fun <R, T> dispatch(start: suspend R.() ->T, receiver: R, completion: Continuation<T>) = when (this) {
        DEFAULT -> start.startCoroutineCancellable(receiver, completion)
        ATOMIC -> start.startCoroutine(receiver, completion)
        UNDISPATCHED -> start.startCoroutineUndispatched(receiver, completion)
        // LAZY starts nothing here, so the block does not run from this call.
        LAZY -> Unit
    }

    public val isLazy: Boolean get() = this === LAZY
}
