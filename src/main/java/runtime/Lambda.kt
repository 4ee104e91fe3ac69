/*
 * Serializable function base with fixed arity, rendered to text through ReflectionSupport.factory.
 */
package runtime

import java.io.Serializable

abstract class Lambda<R> public constructor(override val arity: Int) : FunctionWithArity<R>, Serializable {
    override fun toString(): String = ReflectionSupport.factory.renderLambdaToString(this)
}
