package unnamed

/**
 * The priority is the wrapped value. execute does nothing, so the object only takes part in
 * ordering.
 */
class IntValue(@JvmField val value: Int): Schedulable {
    override fun getPriority(): Int = value
    override fun execute() {}
}
