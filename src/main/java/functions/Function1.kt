package functions

/**
 * A one-argument function type whose result R is also exposed through kotlin.Function.
 */
interface Function1<P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
