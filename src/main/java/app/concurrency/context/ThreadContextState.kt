/*
 * Holds one update's context plus parallel arrays of each element and its returned value; count is
 * the number of filled slots.
 */
package app.concurrency.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ThreadContextState(
    val context: CoroutineContext,
    size: Int,
) {
    var count: Int = 0
    val values: Array<Any?> = arrayOfNulls(size)
    val contexts: Array<ThreadContextElement<Any?>?> = arrayOfNulls(size)
}
