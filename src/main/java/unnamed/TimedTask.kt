package unnamed

/**
 * Timed task item.
 */
abstract class TimedTask(

    /**
     * Task run timestamp.
     */
    @JvmField var timestamp: Long,

    @JvmField var scheduler: Schedulable
) : Runnable {
    /**
     * No-arg form: timestamp 0 with the default scheduler.
     */
    constructor() : this(0L, SchedulableDefaults.DEFAULT)
}
