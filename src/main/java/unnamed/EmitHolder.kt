package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

object EmitHolder {
    /**
     * Unchecked cast exposes emit as a plain three-argument function, continuation last.
     */
    @Suppress("UNCHECKED_CAST")
    val emitFun: Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?> =
        FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
}
