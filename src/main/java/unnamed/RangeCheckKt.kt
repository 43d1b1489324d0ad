package unnamed

/**
 * toIndex may equal size, since the end index is exclusive.
 */
internal inline fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
