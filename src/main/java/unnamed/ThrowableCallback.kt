package unnamed

internal class ThrowableCallback( val callback: UnaryCallback<@ParameterName(name = "cause") Throwable?, Unit>) : JobHandle() {
    override  fun invoke(cause: Any?): Any? {
        // Throws ClassCastException if cause is neither a Throwable nor null.
        this.handleCause(cause as Throwable?)
        return Unit
    }

     override fun handleCause(cause: Throwable?) {
        this.callback.invoke(cause)
    }


}
