package functions

/**
 * A supplier that takes no arguments, typed by its result R through kotlin.Function.
 */
interface Supplier<R> : Function<R> {
    fun get(): R
}
