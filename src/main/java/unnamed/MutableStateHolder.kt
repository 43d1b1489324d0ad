package unnamed

public interface MutableStateHolder<S> : StateHolder<S> {

    /**
     * The copy keeps the mutable type, so callers keep write access.
     */
    public fun copyState(): MutableStateHolder<S>
}
