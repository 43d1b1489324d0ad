package unnamed

/**
 * Schedulable Task.
 * 
 */
interface Schedulable {
    /**
     * Each task exposes a priority and runs its work through execute.
     */
    val priority: Int

    fun execute()
}
