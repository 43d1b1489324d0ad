package unnamed

class EmptyJob(parentJob : NodeList) : IncompleteState {
    private val parentJob: NodeList = parentJob
    override val parent: NodeList
        get() = parentJob

    /**
     * The detailed parent description appears only when recovery is enabled.
     */
    override fun toString(): String =  if (isRecoveryEnabled()) parent.toDebugString("New") else super.toString()

    override val isActive: Boolean
        get() = false

}
