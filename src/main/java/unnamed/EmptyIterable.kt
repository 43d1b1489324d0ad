package unnamed

/**
 * As Sequence<Nothing> it fits any Sequence<T>, and its iterator never yields an element.
 */
internal object EmptyIterable : Sequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = emptyList<Nothing>().iterator()
}
