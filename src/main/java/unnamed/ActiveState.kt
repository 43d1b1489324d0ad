package unnamed

internal object ActiveState : JobState {
    /**
     * A single object, so a state check can compare by reference.
     */
    override fun toString(): String = "Active"
}
