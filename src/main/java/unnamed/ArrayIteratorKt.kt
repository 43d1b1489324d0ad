package unnamed

/**
 * Makes the given array into an iterating object.
 */
fun <T> iterator(array: Array<T>): Iterator<T> = iteratorOf(array)
