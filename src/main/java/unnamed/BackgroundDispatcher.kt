package unnamed

/**
 * Differs between dispatch and dispatchYield only by the final flag passed to the scheduler.
 */
internal object BackgroundDispatcher: CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        TaskScheduler.INSTANCE.dispatchWithContext(block, SchedulerTasks.taskContext, false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        TaskScheduler.INSTANCE.dispatchWithContext(block, SchedulerTasks.taskContext, true)
    }
}
