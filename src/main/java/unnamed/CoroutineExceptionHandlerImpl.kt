package unnamed

// Hands failures of this coroutine to the exception handling of its context
open class CoroutineExceptionHandlerImpl(context: CoroutineContext, propagateCloseToParent: Boolean) : AbstractChannel<UnitValue>(context, true, propagateCloseToParent) {
    /**
     * Every cause is forwarded to the context's exception handling and reported as handled.
     */
    override fun handleJobException(cause: Throwable): Boolean  {
        handleCoroutineExceptionImpl(this.context, cause)
        return true
    }
}
