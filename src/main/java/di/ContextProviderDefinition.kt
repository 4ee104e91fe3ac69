/*
 * Koin definition that ignores its scope and parameters, always returning the context it was
 * constructed with.
 */
package di

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContextProviderDefinition(private val context: Context) :
    (Scope, ParametersHolder) -> Context {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Context {
        return context
    }
}
