package functions

import kotlin.Function as a_2

/**
 * A one-argument function type whose result R is also exposed through a_2.
 */
interface Function1<P1, R> : a_2<R> {
    operator fun invoke(p1: P1): R
}
