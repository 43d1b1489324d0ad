package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal abstract class RestrictedContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    init {
        // A non-null completion whose context is anything other than EmptyCoroutineContext fails
        // here with IllegalArgumentException.
        if (completion != null) require(completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }
    /**
     * The context is always empty, whatever completion was passed.
     */
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
