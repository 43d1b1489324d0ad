package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

object CoroutineUtils {
	@JvmStatic
	fun <R, T> (suspend R.() -> T).createContinuation(
		receiver: R,
		completion: Continuation<T>
	): Continuation<Unit> {
		yr1.a(completion)
		if (this is rr1) {
			return create(receiver, completion)
		} else {
			val coroutineContext = completion.context
			// label runs 0, 1, 2. The first call runs the block, the second returns the resumed
			// result, and any later call throws.
			return (if (coroutineContext == EmptyCoroutineContext) {
				object : as1(completion as Continuation<Any?>) {
					private var label = 0

					override fun invokeSuspend(result: Any?): Any? {
						val current = label
						if (current != 0) {
							if (current != 1) {
								throw IllegalStateException("This coroutine had already completed")
							}
							label = 2
							vp1.b(result)
							return result
						} else {
							label = 1
							vp1.b(result)
							return (this@createContinuation as Function2<R, Continuation<T>, Any?>).invoke(receiver, this as Continuation<T>)
						}
					}
				}
			} else {
				object : ur1(completion as Continuation<Any?>, coroutineContext) {
					private var label = 0

					override fun invokeSuspend(result: Any?): Any? {
						val current = label
						if (current != 0) {
							if (current != 1) {
								throw IllegalStateException("This coroutine had already completed")
							}
							label = 2
							vp1.b(result)
							return result
						} else {
							label = 1
							vp1.b(result)
							return (this@createContinuation as Function2<R, Continuation<T>, Any?>).invoke(receiver, this as Continuation<T>)
						}
					}
				}
			}) as Continuation<Unit>
		}
	}

	/**
	 * Only ur1 continuations are intercepted; any other is returned unchanged.
	 */
	@JvmStatic
	fun <T> Continuation<T>.intercept(): Continuation<T> =
		((if (this is ur1) this else null)?.intercepted() ?: this) as Continuation<T>
}
