package unnamed

fun startThread(start: Boolean = true, isDaemon: Boolean = false, contextClassLoader: ClassLoader? = null, name: String? = null, priority: Int = -1, block: ActionCallback<UnitValue>) : Thread {
    val thread = object :Thread() {
        override fun run() {
            block.invoke()
        }
    }

    if (isDaemon)thread.isDaemon = true
    // Only a positive priority is applied; the default -1 keeps the inherited priority.
    if (priority > 0) thread.priority = priority
    if (name != null) thread.name = name
    if (contextClassLoader != null) thread.contextClassLoader = contextClassLoader
    // With start false, the caller must start the returned thread.
    if (start) thread.start()
    return thread
}
