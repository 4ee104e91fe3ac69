package functions

import kotlin.Function as a_2

/**
 * A supplier that takes no arguments, typed by its result R through a_2.
 */
interface Supplier<R> : a_2<R> {
    fun get(): R
}
