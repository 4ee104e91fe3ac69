package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

// Restricted suspend lambda with a fixed arity of two.
abstract class RestrictedLambda(
    completion: Continuation<Any?>?,
) : RestrictedContinuation(completion), FunctionBase<Any?> {
    final override val arity = 2

    /**
     * With a null completion this renders as lambda text, otherwise in the inherited continuation
     * form.
     */
    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
