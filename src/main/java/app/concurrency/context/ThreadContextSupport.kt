/*
 * Applies the ThreadContextElement entries of a coroutine context and later undoes them.
 * updateThreadContext returns one of three shapes: NO_THREAD_ELEMENTS when there are none, the
 * sole element's own returned state when there is one, or a ThreadContextState recording every
 * element and its value when there are several. restoreThreadContext must be given that same
 * result and branches on its shape.
 */
package app.concurrency.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@Suppress("UNCHECKED_CAST")
object ThreadContextSupport {
    val NO_THREAD_ELEMENTS = ThreadContextMarker("NO_THREAD_ELEMENTS")

    fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
        // A non-null oldState stands in for the counting fold, so it must be 0, an Int count or a
        // single element.
        val count = oldState ?: context.fold<Any?>(0, ThreadCountAccumulator)!!
        if (count == 0) return NO_THREAD_ELEMENTS
        return when (count) {
            is Int -> {
                val init1 = ThreadContextState(context, count)
                val state = context.fold(init1, ThreadContextCollector)
                state
            }

            else -> {
                val threadState = count as ThreadContextElement<Any?>
                val state = threadState.updateThreadContext(context)
                state
            }
        }
    }

    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        if (oldState === NO_THREAD_ELEMENTS) return
        when (oldState) {
            is ThreadContextState -> for (i in oldState.contexts.indices.reversed()) {
                oldState.contexts[i]!!.h0(oldState.values[i])
            }

            else -> {
                // With a single element the saved state does not hold the element, so the context
                // is searched again for it.
                val threadState = context.fold<ThreadContextElement<*>?>(
                    null,
                    ThreadContextFinder
                )
                threadState as ThreadContextElement<Any?>
                threadState.h0(oldState)
            }
        }
    }

    /**
     * Counts thread context elements; yields the element itself when there is only one.
     */
    private val ThreadCountAccumulator = fun(
        state: Any?,
        element: CoroutineContext.Element,
    ): Any? {
        if (element is ThreadContextElement<*>) {
            // Example: the first element turns 0 into that element; the second finds a non-Int,
            // treats it as 1 and gives 2; a third gives 3.
            val count = state as? Int ?: 1
            return if (count == 0) element else count + 1
        }
        return state
    }

    /**
     * Finds the first thread context element of the context.
     */
    private val ThreadContextFinder = fun(
        state: ThreadContextElement<*>?,
        element: CoroutineContext.Element,
    ): ThreadContextElement<*>? {
        return state
            ?: element as? ThreadContextElement<*>
    }

    /**
     * Updates each thread context element and records its previous state.
     */
    private val ThreadContextCollector = fun(
        state: ThreadContextState,
        element: CoroutineContext.Element,
    ): ThreadContextState {
        if (element is ThreadContextElement<*>) {
            state.values[state.count] = element.updateThreadContext(state.context)
            state.contexts[state.count++] = element as ThreadContextElement<Any?>
        }
        return state
    }
}
