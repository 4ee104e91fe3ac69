/*
 * Defines a coroutine context element that is found through its companion object Key.
 */
package app.drabenor

import kotlin.coroutines.CoroutineContext

class ContextElement : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ContextElement>

    override val key: CoroutineContext.Key<ContextElement>
        get() = Key

}
