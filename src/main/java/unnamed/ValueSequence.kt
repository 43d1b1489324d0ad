package unnamed

/**
 * A sequence that returns values through its iterator.
 *
 * @param T the type of values returned by the sequence.
 */
public interface ValueSequence<out T> {
    /**
     * Returns an [Iterator] that returns the values from the sequence.
     */
    public operator fun iterator(): Iterator<T>
}
