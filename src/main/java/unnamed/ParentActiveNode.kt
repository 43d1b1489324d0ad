package unnamed

internal open class ParentActiveNode(parent: CoroutineJob) : JobSupport(true), Marker {
    init {
        initParentJob(parent)
    }

    /**
     * Computed once during construction, after the init block has attached the parent;
     * handlesException keeps returning this snapshot.
     */
    @JvmField
    val parentActive = hasActiveParent()

    // Walks up the parent jobs and reports whether any of them handles exceptions
    fun hasActiveParent(): Boolean {
        // False when there is no parent handle or it is not a ChildHandleNode.
        var job: JobSupport = (getParentHandle() as? ChildHandleNode)?.getJob() ?: return false
        while (true) {
            if (job.handlesException()) return true
            job = (job.getParentHandle() as? ChildHandleNode)?.getJob() ?: return false
        }
    }

    override fun handlesException() = parentActive

    override fun onCancelComplete() = true
}
