package unnamed

/**
 * Delays are given in milliseconds while elapsed time is read in nanoseconds.
 */
internal abstract class TaskScheduler {

    abstract fun getElapsedNanos(): Long

    abstract fun postDelayed(token: Any, delayMillis: Long)

    abstract fun start()

    abstract fun stop()

    abstract fun pause()

    abstract fun attachThread(thread: Thread)

    abstract fun flush()

    abstract fun wrapTask(task: Runnable): Runnable
}
