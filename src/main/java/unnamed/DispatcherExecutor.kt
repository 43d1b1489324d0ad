package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext

class DispatcherExecutor : Executor {

    /**
     * Must be assigned before execute or toString, or an UninitializedPropertyAccessException is
     * thrown.
     */
    lateinit var dispatcher: CoroutineDispatcher

    override fun execute(command: Runnable) {
        // An empty context is passed, so the dispatcher sees no job or other context elements.
        dispatcher.dispatch(EmptyCoroutineContext, command)
    }

    override fun toString() = dispatcher.toString()
}
