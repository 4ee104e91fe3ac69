/*
 * Copies a collection into an array, trusting the iterator over the reported size, so a collection
 * that grows or shrinks during the copy still yields exactly the elements iterated. It also
 * unwraps Wrapper payloads and defines shared marker symbols and two shared empty states.
 */
package runtime

import concurrency.Symbol
import services.EmptyState
import services.Wrapper

val EMPTY: Array<Any?> = arrayOfNulls<Any>(0)

fun collectionToArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // grow array
            var newSize = (i * 3 + 1).ushr(1)
            // For very large i, i * 3 + 1 overflows and the unsigned shift can give a size not
            // above i, so the size is capped at Int.MAX_VALUE - 2, and an array already that large
            // cannot grow further.
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            // The iterator ran out early, so the result is trimmed to the i elements actually
            // read.
            if (!iterator.hasNext()) return result.copyOf(i)
        }
    }
}

fun collectionToArray(collection: Collection<*>, a: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // The caller's array is returned with its first slot nulled to mark where the elements
        // end.
        if (a.size > 0) a[0] = null
        return a
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (a.size > 0) a[0] = null
        return a
    }
    // The caller's array is used when it fits; otherwise a new array of the same component type is
    // created, so its element type is kept.
    var result: Array<Any?> = if (size <= a.size) {
        a
    } else {
        @Suppress("UNCHECKED_CAST")
        java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // grow array
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            if (!iterator.hasNext()) {
                // When the caller's array was used, the slot after the last element is nulled to
                // mark the end rather than trimming the array.
                if (result === a) {
                    a[i] = null
                    return a
                }
                return result.copyOf(i)
            }
        }
    }
}

/**
 * Returns a Wrapper's payload, or the value itself when it is not a Wrapper; a Wrapper whose
 * payload is null is returned as it is.
 */
fun Any?.unwrap(): Any? {
    val state = this as? Wrapper
    return state?.payload ?: this
}

val COMPLETING_ALREADY = Symbol("COMPLETING_ALREADY")
val COMPLETING_WAITING_CHILDREN = Symbol("COMPLETING_WAITING_CHILDREN")
val COMPLETING_RETRY = Symbol("COMPLETING_RETRY")
val TOO_LATE_TO_CANCEL = Symbol("TOO_LATE_TO_CANCEL")
val SEALED = Symbol("SEALED")
val EMPTY_FALSE = EmptyState(false)
val EMPTY_TRUE = EmptyState(true)
