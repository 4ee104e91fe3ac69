package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * launch as the compiled listeners call it: a null context means none, and [defaults] is the mask
 * of the arguments left at their defaults (3: context and start).
 */
object CoroutineLauncher {
    /**
     * A null context falls back to the empty one, so only the scope's own context applies; start
     * keeps its default.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}
