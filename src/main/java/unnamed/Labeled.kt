package unnamed

/**
 * An Element that may carry a label; label can be null.
 */
interface Labeled<out T : Any> : Element {
    val label: String?
}
