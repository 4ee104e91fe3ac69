package database

import com.google.common.hash.f_2
import rd.h0_2
import rd.q_2
import td.g_2
import td.m_2

/**
 * Holds a [g_2] of values together with a completion [q_2]; all [h0_2] methods are delegated
 * to [completion], so it can be cancelled or started like that one.
 */
class DeferredJob<T> private constructor(
    @JvmField val channel: g_2<T>,
    @JvmField val completion: q_2<Boolean>
) : m_2, h0_2<Boolean> by completion {

    /**
     * Both members are created fresh per instance, so no two jobs ever share a channel or a
     * completion.
     */
    constructor() : this(g_2(), f_2.a())
}
