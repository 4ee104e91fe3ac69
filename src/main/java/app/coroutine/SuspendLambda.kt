package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

// Suspend lambda that runs in the context of its completion.
abstract class SuspendLambda(
    final override val arity: Int,
    completion: Continuation<Any?>?,
) : ContextualContinuation(completion), FunctionBase<Any?> {

    /**
     * With a null completion this renders as lambda text, otherwise in the inherited continuation
     * form.
     */
    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
