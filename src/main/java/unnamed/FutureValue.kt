package unnamed

/**
 * A value that can be invoked as a vararg call and also serves as an action callback.
 */
interface FutureValue<out V> : VarargCallable<V>, ActionCallback<V> {
    interface Stage<out V> : ValueAccessor<V>, ActionCallback<V> {
        override fun call(vararg args: Any?): V
    }

    fun toStage(): Stage<V>

    override fun call(vararg args: Any?): V

    fun get(): V
}
