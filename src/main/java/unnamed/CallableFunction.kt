package unnamed

/**
 * One object serves as both VarargCallable and Function, and call returns R for any argument list.
 */
public interface CallableFunction<out R> : VarargCallable<R>, Function<R> {
    public override fun call(vararg arg: Any?): @UnsafeVariance R
}
