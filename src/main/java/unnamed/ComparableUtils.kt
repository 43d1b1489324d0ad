package unnamed

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<*>> T?.compareNullable(other: T?): Int = when {
    // Nulls sort first; the same reference, including two nulls, compares equal.
    this === other -> 0
    this == null -> -1
    other == null -> 1
    else -> (this as Comparable<Any>).compareTo(other)
}
