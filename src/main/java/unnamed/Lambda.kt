package unnamed

import kotlin.coroutines.Continuation

abstract class Lambda(override val arity: Int, completion: Continuation<Any?>?) :
    ContinuationImpl(completion), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String {
        // Only a lambda without a completion uses the lambda rendering; otherwise the
        // continuation's string is kept.
        return if (completion == null) LambdaRendering.render(this) else super.toString() // for lambdas with non-null continuation
    }
}
