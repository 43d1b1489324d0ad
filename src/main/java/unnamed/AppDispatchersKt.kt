package unnamed

val ioDispatcher: Dispatcher = IoScheduler.instance
/**
 * This is a getter, so the holder is read again on every access.
 */
val mainDispatcher: MainThreadDispatcher
    get() = MainDispatcherHolder.dispatcher


val defaultDispatcher: Dispatcher = DefaultScheduler.instance
