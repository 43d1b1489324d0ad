package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun getDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

object JobFactory {
    fun create(): Job = Job()
}

/** A main-thread scope whose coroutines end when [job] is cancelled. */
object ScopeFactory {
    fun create(job: Job): CoroutineScope = CoroutineScope(Dispatchers.Main + job)
}

object CoroutineLauncher {
    fun launch(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, block = block)
}
