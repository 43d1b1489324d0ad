package unnamed

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

@IgnoreJRERequirement
internal class CoroutineId(
    val id: Long
) : CoroutineContextElement(CoroutineId), StateHolder<String> {
    /** A key of this coroutine context element. */
    companion object Key : CoroutineContext.Key<CoroutineId>

    /**
     * Updates the current thread name.
     */
    override fun updateThreadContext(context: CoroutineContext): String {
        val coroutineName = context[CoroutineName]?.name ?: "coroutine"
        val currentThread = Thread.currentThread()
        val oldName = currentThread.name
        var lastIndex = oldName.lastIndexOf(" @")
        if (lastIndex < 0) lastIndex = oldName.length
        /**
         * The capacity is only a size hint covering the kept prefix, the coroutine name and the
         * id.
         */
        val newName = buildString(coroutineName.length + lastIndex + 10) {
            append(oldName.substring(0, lastIndex))
            append(" @")
            append(coroutineName)
            append('#')
            append(id)
        }
        currentThread.name = newName
        /**
         * The old name is returned so that restoreThreadContext can put it back.
         */
        return oldName
    }

    /*
     * Cleans up thread name.
     */
    override fun restoreThreadContext(context: CoroutineContext, oldState: String) {
        Thread.currentThread().name = oldState
    }

    override fun toString(): String = "CoroutineId($id)"
    /**
     * Equality depends only on the id.
     */
    override fun equals(other: Any?): Boolean = id == (other as? CoroutineId)?.id
    override fun hashCode(): Int = id.hashCode()
}
