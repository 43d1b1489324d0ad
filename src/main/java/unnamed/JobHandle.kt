package unnamed

internal abstract class JobHandle : JobSupportBase(), Disposable, Incomplete {
    lateinit var job: JobRef
    override val isActive: Boolean
        get() = true

    /**
     * job must be assigned before dispose or toString, or lateinit throws.
     */
    override fun dispose() = job.removeNode(this)
    override val children: NodeList? get() = null

    override fun toString(): String =
        "${DebugStrings.simpleName(this)}@${DebugStrings.identity(this)}[job@${DebugStrings.identity(job)}]"
}
