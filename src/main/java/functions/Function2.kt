package functions

/**
 * A two-argument function type whose result R is also exposed through kotlin.Function.
 */
interface Function2<P1, P2, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
