package functions

import kotlin.Function as a_2

/**
 * A two-argument function type whose result R is also exposed through a_2.
 */
interface Function2<P1, P2, R> : a_2<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
