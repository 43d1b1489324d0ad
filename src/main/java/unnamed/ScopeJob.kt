package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Always passes true as the second argument; active is forwarded unchanged.
 */
internal open class ScopeJob(context: CoroutineContext, active: Boolean) : AbstractChannel(context, true, active), JobScope
