package unnamed

interface VarargCallable<V> : CallableBase<V> {
    /**
     * All arguments arrive as one array. A call with no arguments passes an empty params array.
     */
    override fun call(vararg params: Any?): V
}
