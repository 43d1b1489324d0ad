package unnamed

/**
 * Wraps a ListItem, and the wrapper type itself marks the removed state.
 */
class Removed(@JvmField val item: ListItem) {
    override fun toString(): String = "Removed[$item]"
}
